/*
 * Shows a dialog with no title and a transparent background, where the user types text, picks one
 * of the bundled fonts from a spinner and opens a color picker. Results go back through
 * frm_ImageEditingActivity.TextCallback. One constructor edits existing text: it applies a given
 * color, text and saved font, and attaches FontSpinnerListener. The other starts new text: it uses
 * a fixed default color, caps the input at two lines and attaches NewTextFontListener. Both
 * listeners write the shared fontName field, and onClick passes that field on. The spinner row
 * positions, the fontNames indices and the FontLoader getters line up one to one across every
 * method here.
 */
package com.valvivia.parisphotoframes;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Dialog to edit text.
 */
public class TextEditDialog extends Dialog implements View.OnClickListener
{

	public Button doneButton;
	public Button cancelButton;
	/**
	 * Assigned only by the new-text constructor; the edit constructor leaves it null.
	 */
	public Context context;
	EditText textInput;
	Spinner fontSpinner;
	/**
	 * Swatch whose background is tinted with textColor. Tapping it closes the dialog and asks the
	 * callback for a color.
	 */
	TextView colorView;
	/**
	 * ARGB color handed to onTextAdded; nothing in this dialog changes it after construction.
	 */
	int textColor;
	/**
	 * The edit constructor overwrites this with its argument. The new-text dialog keeps this
	 * default until a real spinner row is picked, and the default matches no fontNames entry, so
	 * it selects no typeface.
	 */
	String fontName = "NexaLight";
	String[] patternNames =
	{ "NONE", "CHEETAH", "GREENCUP", "CONGRUENTOUTLINE", "NEWYEAR", "TREEBARK", "OLDMAP", "CONGRUENTPENTAGON", "FLOWER1", "FLOWER2", "PATTERN1", "PATTERN2", "PATTERN3", "PATTERN4",
			"PATTERN5", "PATTERN6" };
	/**
	 * Index 0 is a placeholder row. Indices 1 to 15 are matched by name in selectFont, FontAdapter
	 * and both listeners, and TextOverlayItem keeps a copy in the same order. Reordering or
	 * inserting an entry has to be done in all of those places.
	 */
	String[] fontNames = { "Select font", "Circle Of Love", "Evelyns Heart", "Filxgirl", "Hearts Normal", "Heather", "Jean Sun Ho Bold", "Kiss Me Quick", "Love Letters", "Piny", "Queen Leela",
			"Romentic", "Times", "Valentine", "Vanessas Valentine", "Word Soft Love" };
	/**
	 * Stored here; the input text itself comes from the constructor argument.
	 */
	String initialText;
	/**
	 * Receives onTextAdded from the done button and onPickColor from the color swatch.
	 */
	frm_ImageEditingActivity.TextCallback callback;
	/**
	 * Not assigned in this class, so onTextAdded gets null unless other code in the package sets
	 * it.
	 */
	String dialogType;

	/**
	 * Builds the dialog for editing existing text. The given color tints both the swatch and the
	 * input text, and the saved font name moves the spinner and sets the typeface.
	 */
	@SuppressLint("ResourceType")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN) public TextEditDialog(Context context, frm_ImageEditingActivity.TextCallback callback, int textColor, String initialText, String fontName)
	{
		super(context, R.style.Theme_Dialog_Two);
		this.callback = callback;

		// requestWindowFeature has to run before setContentView; the platform refuses window
		// features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Touches outside the dialog are ignored, so it closes through its buttons, the color
		// swatch or the back key.
		setCanceledOnTouchOutside(false);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		// Content must be in place before the findViewById calls below, or they would find
		// nothing.
		setContentView(R.layout.frm_text_dialog);

		this.textColor = textColor;
		this.initialText = initialText;
		this.fontName = fontName;
		textInput = (EditText) findViewById(R.id.text_edittext);

		doneButton = (Button) findViewById(R.id.done_txt);
		doneButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.cancel_txt);
		cancelButton.setOnClickListener(this);

		fontSpinner = (Spinner) findViewById(R.id.font);

		// Spinner rows are built by FontAdapter, so each row is drawn in the font it names.
		fontSpinner.setAdapter(new FontAdapter(context, R.layout.frm_dropdown_item, fontNames, "Sample Text"));

		// No LineLimitWatcher is attached in this constructor, so edited text is not capped at two
		// lines.
		fontSpinner.setOnItemSelectedListener(new FontSpinnerListener());
		colorView = (TextView) findViewById(R.id.color);
		this.colorView.setOnClickListener(this);
		// Tints the swatch with the current color. Shape and gradient drawables store color
		// differently, and any other background type is left untinted.
		Drawable colorDrawable = this.colorView.getBackground();
		if (colorDrawable instanceof ShapeDrawable)
			((ShapeDrawable) colorDrawable).getPaint().setColor(this.textColor);
		else if (colorDrawable instanceof GradientDrawable)
			((GradientDrawable) colorDrawable).setColor(this.textColor);

		// setBackground needs API 16, which is why the constructor carries TargetApi(JELLY_BEAN).
		this.colorView.setBackground(colorDrawable);

		this.textInput.setText(initialText);
		
		this.textInput.setTextColor(textColor);
		// Runs after the text and color are set. The font is applied directly, and the spinner is
		// also moved to the matching row.
		selectFont(fontName);

	}

	/**
	 * Builds the dialog for new text. The color starts at a fixed value, fontName keeps its field
	 * default, input is capped at two lines, and font picks go through NewTextFontListener.
	 */
	@SuppressLint("ResourceType")
	public TextEditDialog(Context context, String initialText, frm_ImageEditingActivity.TextCallback callback)
	{
		super(context, R.style.Theme_Dialog_Two);
		this.context = context;
		this.callback = callback;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.frm_text_dialog);

		// create buttons
		doneButton = (Button) findViewById(R.id.done_txt);
		doneButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.cancel_txt);
		cancelButton.setOnClickListener(this);

		fontSpinner = (Spinner) findViewById(R.id.font);

		textInput = (EditText) findViewById(R.id.text_edittext);
		// Caps the input at two laid-out lines by trimming characters from the end.
		textInput.addTextChangedListener(new LineLimitWatcher());

		fontSpinner.setAdapter(new FontAdapter(context, R.layout.frm_dropdown_item, fontNames, "Sample Text"));
		fontSpinner.setOnItemSelectedListener(new NewTextFontListener());

		colorView = (TextView) findViewById(R.id.color);
		this.colorView.setOnClickListener(this);

		// Opaque default color (alpha ff). Here it tints only the swatch; unlike the edit
		// constructor, the input text color is not set.
		textColor = 0xff4488cc;
		Drawable colorDrawable = this.colorView.getBackground();
		if (colorDrawable instanceof ShapeDrawable)
			((ShapeDrawable) colorDrawable).getPaint().setColor(this.textColor);
		else if (colorDrawable instanceof GradientDrawable)
			((GradientDrawable) colorDrawable).setColor(this.textColor);

		this.textInput.setText(initialText);
		
	}

	/**
	 * Finds the fontNames entry equal to savedFont, ignoring case, then selects that spinner row
	 * and applies the matching typeface to the input. For example, "piny" matches index 9, so row
	 * 9 is selected and getPiny is loaded. The checks are separate ifs, but the names are
	 * distinct, so at most one matches. The placeholder, or a name not in the list, changes
	 * nothing, and a null savedFont throws NullPointerException at the first comparison.
	 */
	private void selectFont(String savedFont)
	{
		if (savedFont.equalsIgnoreCase(fontNames[1]))
		{
			fontSpinner.setSelection(1);
			Typeface fontCircleOfLove = FontLoader.getCircleOfLove(getContext());
			textInput.setTypeface(fontCircleOfLove);
		}
		if (savedFont.equalsIgnoreCase(fontNames[2]))
		{
			fontSpinner.setSelection(2);
			Typeface fontEvelynsHeart = FontLoader.getEvelynsHeart(getContext());
			textInput.setTypeface(fontEvelynsHeart);
		}
		if (savedFont.equalsIgnoreCase(fontNames[3]))
		{
			fontSpinner.setSelection(3);
			Typeface fontFilxgirl = FontLoader.getFilxgirl(getContext());
			textInput.setTypeface(fontFilxgirl);
		}
		if (savedFont.equalsIgnoreCase(fontNames[4]))
		{
			fontSpinner.setSelection(4);
			Typeface fontHeartsNormal = FontLoader.getHeartsNormal(getContext());
			textInput.setTypeface(fontHeartsNormal);
		}
		if (savedFont.equalsIgnoreCase(fontNames[5]))
		{
			fontSpinner.setSelection(5);
			Typeface fontHeather = FontLoader.getHeather(getContext());
			textInput.setTypeface(fontHeather);
		}
		if (savedFont.equalsIgnoreCase(fontNames[6]))
		{
			fontSpinner.setSelection(6);
			Typeface fontJeanSunHoBold = FontLoader.getJeanSunHoBold(getContext());
			textInput.setTypeface(fontJeanSunHoBold);
		}
		if (savedFont.equalsIgnoreCase(fontNames[7]))
		{
			fontSpinner.setSelection(7);
			Typeface fontKissMeQuick = FontLoader.getKissMeQuick(getContext());
			textInput.setTypeface(fontKissMeQuick);
		}
		if (savedFont.equalsIgnoreCase(fontNames[8]))
		{
			fontSpinner.setSelection(8);
			Typeface fontLoveLetters = FontLoader.getLoveLetters(getContext());
			textInput.setTypeface(fontLoveLetters);
		}
		if (savedFont.equalsIgnoreCase(fontNames[9]))
		{
			fontSpinner.setSelection(9);
			Typeface fontPiny = FontLoader.getPiny(getContext());
			textInput.setTypeface(fontPiny);
		}
		if (savedFont.equalsIgnoreCase(fontNames[10]))
		{
			fontSpinner.setSelection(10);
			Typeface fontQueenLeela = FontLoader.getQueenLeela(getContext());
			textInput.setTypeface(fontQueenLeela);
		}
		if (savedFont.equalsIgnoreCase(fontNames[11]))
		{
			fontSpinner.setSelection(11);
			Typeface fontRomentic = FontLoader.getRomentic(getContext());
			textInput.setTypeface(fontRomentic);
		}
		if (savedFont.equalsIgnoreCase(fontNames[12]))
		{
			fontSpinner.setSelection(12);
			Typeface fontTimes = FontLoader.getTimes(getContext());
			textInput.setTypeface(fontTimes);
		}
		if (savedFont.equalsIgnoreCase(fontNames[13]))
		{
			fontSpinner.setSelection(13);
			Typeface fontValentine = FontLoader.getValentine(getContext());
			textInput.setTypeface(fontValentine);
		}
		if (savedFont.equalsIgnoreCase(fontNames[14]))
		{
			fontSpinner.setSelection(14);
			Typeface fontVanessasValentine = FontLoader.getVanessasValentine(getContext());
			textInput.setTypeface(fontVanessasValentine);
		}
		if (savedFont.equalsIgnoreCase(fontNames[15]))
		{
			fontSpinner.setSelection(15);
			Typeface fontWordSoftLove = FontLoader.getWordSoftLove(getContext());
			textInput.setTypeface(fontWordSoftLove);
		}

	}

	/**
	 * Spinner adapter that draws each row, both in the closed spinner and in the dropdown, in the
	 * typeface its name refers to.
	 */
	public class FontAdapter extends ArrayAdapter<String>
	{
		/**
		 * Shadows the outer array of the same name; createItemView reads names from this copy and
		 * compares them against the outer one.
		 */
		String[] fontNames;
		String hintText;

		public FontAdapter(Context context, int resource, String[] fontNames, String hintText)
		{
			super(context, resource, fontNames);
			this.hintText = hintText;
			this.fontNames = fontNames;
		}

		/**
		 * Inflates a fresh row on each call instead of reusing convertView. The row shows
		 * fontNames[position], and positions 1 to 15 also get their font. Position 0, "Select
		 * font", keeps the layout's own typeface.
		 */
		public View createItemView(int position, View convertView, ViewGroup parent)
		{
			View view = getLayoutInflater().inflate(R.layout.frm_dropdown_item, parent, false);
			TextView textView = (TextView) view.findViewById(R.id.text_spinner);
			textView.setText(fontNames[position]);
			if (fontNames[position].equalsIgnoreCase(TextEditDialog.this.fontNames[1]))
			{
				Typeface fontCircleOfLove = FontLoader.getCircleOfLove(getContext());
				textView.setTypeface(fontCircleOfLove);
			}
			if (fontNames[position].equalsIgnoreCase(TextEditDialog.this.fontNames[2]))
			{
				Typeface fontEvelynsHeart = FontLoader.getEvelynsHeart(getContext());
				textView.setTypeface(fontEvelynsHeart);
			}
			if (fontNames[position].equalsIgnoreCase(TextEditDialog.this.fontNames[3]))
			{
				Typeface fontFilxgirl = FontLoader.getFilxgirl(getContext());
				textView.setTypeface(fontFilxgirl);
			}
			if (fontNames[position].equalsIgnoreCase(TextEditDialog.this.fontNames[4]))
			{
				Typeface fontHeartsNormal = FontLoader.getHeartsNormal(getContext());
				textView.setTypeface(fontHeartsNormal);
			}
			if (fontNames[position].equalsIgnoreCase(TextEditDialog.this.fontNames[5]))
			{
				Typeface fontHeather = FontLoader.getHeather(getContext());
				textView.setTypeface(fontHeather);
			}
			if (fontNames[position].equalsIgnoreCase(TextEditDialog.this.fontNames[6]))
			{
				Typeface fontJeanSunHoBold = FontLoader.getJeanSunHoBold(getContext());
				textView.setTypeface(fontJeanSunHoBold);
			}
			if (fontNames[position].equalsIgnoreCase(TextEditDialog.this.fontNames[7]))
			{
				Typeface fontKissMeQuick = FontLoader.getKissMeQuick(getContext());
				textView.setTypeface(fontKissMeQuick);
			}
			if (fontNames[position].equalsIgnoreCase(TextEditDialog.this.fontNames[8]))
			{
				Typeface fontLoveLetters = FontLoader.getLoveLetters(getContext());
				textView.setTypeface(fontLoveLetters);
			}
			if (fontNames[position].equalsIgnoreCase(TextEditDialog.this.fontNames[9]))
			{
				Typeface fontPiny = FontLoader.getPiny(getContext());
				textView.setTypeface(fontPiny);
			}
			if (fontNames[position].equalsIgnoreCase(TextEditDialog.this.fontNames[10]))
			{
				Typeface fontQueenLeela = FontLoader.getQueenLeela(getContext());
				textView.setTypeface(fontQueenLeela);
			}
			if (fontNames[position].equalsIgnoreCase(TextEditDialog.this.fontNames[11]))
			{
				Typeface fontRomentic = FontLoader.getRomentic(getContext());
				textView.setTypeface(fontRomentic);
			}
			if (fontNames[position].equalsIgnoreCase(TextEditDialog.this.fontNames[12]))
			{
				Typeface fontTimes = FontLoader.getTimes(getContext());
				textView.setTypeface(fontTimes);
			}
			if (fontNames[position].equalsIgnoreCase(TextEditDialog.this.fontNames[13]))
			{
				Typeface fontValentine = FontLoader.getValentine(getContext());
				textView.setTypeface(fontValentine);
			}
			if (fontNames[position].equalsIgnoreCase(TextEditDialog.this.fontNames[14]))
			{
				Typeface fontVanessasValentine = FontLoader.getVanessasValentine(getContext());
				textView.setTypeface(fontVanessasValentine);
			}
			if (fontNames[position].equalsIgnoreCase(TextEditDialog.this.fontNames[15]))
			{
				Typeface fontWordSoftLove = FontLoader.getWordSoftLove(getContext());
				textView.setTypeface(fontWordSoftLove);
			}

			return view;
		}

		/**
		 * The dropdown and the closed spinner share one builder, so the selected row also appears
		 * in its own font.
		 */
		@Override public View getDropDownView(int position, View convertView, ViewGroup parent)
		{
			return createItemView(position, convertView, parent);
		}

		@Override public View getView(int position, View convertView, ViewGroup parent)
		{
			return createItemView(position, convertView, parent);
		}
	}

	/**
	 * True only when the input has at least one non-whitespace character. For example, "  " trims
	 * to an empty string and gives false.
	 */
	private boolean hasNonBlankText()
	{
		if (textInput.getText().toString() != null && textInput.getText().toString().trim().length() > 0)
		{
			return true;
		}

		return false;
	}

	/**
	 * Routes a click by comparing the view with the stored button and swatch references. Done with
	 * blank text shows an inline error and keeps the dialog open. Done with text dismisses the
	 * dialog first, then passes the text, color, font and dialogType to onTextAdded. The swatch
	 * also dismisses first, then passes only the current text and font name to onPickColor; the
	 * color is not included.
	 */
	@Override
	public  void onClick(View v)
	{ 
		if(v== doneButton)
		{
			if (hasNonBlankText())
			{
				String text = textInput.getText().toString();
				dismiss();
				callback.onTextAdded(text,textColor, fontName, dialogType);
			}
			else
			{
				// Shows the message as an error on the input field itself, so the user can correct
				// the text without reopening the dialog.
				textInput.setError("Please enter text.");
			}

		}
		if(v==cancelButton)
		{
			dismiss();
		}
		if(v==colorView)
		{

			dismiss();
			callback.onPickColor(textInput.getText().toString(),fontName);

		}
	}

	/**
	 * Handles font picks in the new-text dialog. It stores the picked name into fontName unless
	 * row 0 was picked, then applies the typeface for whatever fontName now holds. For example,
	 * pos 5 sets fontName to "Heather" and loads getHeather.
	 */
	class NewTextFontListener implements OnItemSelectedListener
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
		{
			// Row 0 is the placeholder, so fontName keeps its earlier value; with the field
			// default, none of the checks below match and the typeface is left unchanged.
			if (!fontNames[pos].equalsIgnoreCase("Select font"))
			{
				fontName = fontNames[pos];
			}
			if (fontName.equalsIgnoreCase(fontNames[1]))
			{
				Typeface fontCircleOfLove = FontLoader.getCircleOfLove(getContext());
				textInput.setTypeface(fontCircleOfLove);
			}
			if (fontName.equalsIgnoreCase(fontNames[2]))
			{
				Typeface fontEvelynsHeart = FontLoader.getEvelynsHeart(getContext());
				textInput.setTypeface(fontEvelynsHeart);
			}
			if (fontName.equalsIgnoreCase(fontNames[3]))
			{
				Typeface fontFilxgirl = FontLoader.getFilxgirl(getContext());
				textInput.setTypeface(fontFilxgirl);
			}
			if (fontName.equalsIgnoreCase(fontNames[4]))
			{
				Typeface fontHeartsNormal = FontLoader.getHeartsNormal(getContext());
				textInput.setTypeface(fontHeartsNormal);
			}
			if (fontName.equalsIgnoreCase(fontNames[5]))
			{
				Typeface fontHeather = FontLoader.getHeather(getContext());
				textInput.setTypeface(fontHeather);
			}
			if (fontName.equalsIgnoreCase(fontNames[6]))
			{
				Typeface fontJeanSunHoBold = FontLoader.getJeanSunHoBold(getContext());
				textInput.setTypeface(fontJeanSunHoBold);
			}
			if (fontName.equalsIgnoreCase(fontNames[7]))
			{
				Typeface fontKissMeQuick = FontLoader.getKissMeQuick(getContext());
				textInput.setTypeface(fontKissMeQuick);
			}
			if (fontName.equalsIgnoreCase(fontNames[8]))
			{
				Typeface fontLoveLetters = FontLoader.getLoveLetters(getContext());
				textInput.setTypeface(fontLoveLetters);
			}
			if (fontName.equalsIgnoreCase(fontNames[9]))
			{
				Typeface fontPiny = FontLoader.getPiny(getContext());
				textInput.setTypeface(fontPiny);
			}
			if (fontName.equalsIgnoreCase(fontNames[10]))
			{
				Typeface fontQueenLeela = FontLoader.getQueenLeela(getContext());
				textInput.setTypeface(fontQueenLeela);
			}
			if (fontName.equalsIgnoreCase(fontNames[11]))
			{
				Typeface fontRomentic = FontLoader.getRomentic(getContext());
				textInput.setTypeface(fontRomentic);
			}
			if (fontName.equalsIgnoreCase(fontNames[12]))
			{
				Typeface fontTimes = FontLoader.getTimes(getContext());
				textInput.setTypeface(fontTimes);
			}
			if (fontName.equalsIgnoreCase(fontNames[13]))
			{
				Typeface fontValentine = FontLoader.getValentine(getContext());
				textInput.setTypeface(fontValentine);
			}
			if (fontName.equalsIgnoreCase(fontNames[14]))
			{
				Typeface fontVanessasValentine = FontLoader.getVanessasValentine(getContext());
				textInput.setTypeface(fontVanessasValentine);
			}
			if (fontName.equalsIgnoreCase(fontNames[15]))
			{
				Typeface fontWordSoftLove = FontLoader.getWordSoftLove(getContext());
				textInput.setTypeface(fontWordSoftLove);
			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0)
		{
		}
	}

	/**
	 * Handles font picks in the edit dialog with the same logic, line for line, as
	 * NewTextFontListener, so font changes need to be made in both listeners.
	 */
	class FontSpinnerListener implements OnItemSelectedListener
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
		{
			// Picking the placeholder row keeps the previously stored font, including the one
			// passed to the edit constructor.
			if (!fontNames[pos].equalsIgnoreCase("Select font"))
			{
				fontName = fontNames[pos];
			}
			if (fontName.equalsIgnoreCase(fontNames[1]))
			{
				Typeface fontCircleOfLove = FontLoader.getCircleOfLove(getContext());
				textInput.setTypeface(fontCircleOfLove);
			}
			if (fontName.equalsIgnoreCase(fontNames[2]))
			{
				Typeface fontEvelynsHeart = FontLoader.getEvelynsHeart(getContext());
				textInput.setTypeface(fontEvelynsHeart);
			}
			if (fontName.equalsIgnoreCase(fontNames[3]))
			{
				Typeface fontFilxgirl = FontLoader.getFilxgirl(getContext());
				textInput.setTypeface(fontFilxgirl);
			}
			if (fontName.equalsIgnoreCase(fontNames[4]))
			{
				Typeface fontHeartsNormal = FontLoader.getHeartsNormal(getContext());
				textInput.setTypeface(fontHeartsNormal);
			}
			if (fontName.equalsIgnoreCase(fontNames[5]))
			{
				Typeface fontHeather = FontLoader.getHeather(getContext());
				textInput.setTypeface(fontHeather);
			}
			if (fontName.equalsIgnoreCase(fontNames[6]))
			{
				Typeface fontJeanSunHoBold = FontLoader.getJeanSunHoBold(getContext());
				textInput.setTypeface(fontJeanSunHoBold);
			}
			if (fontName.equalsIgnoreCase(fontNames[7]))
			{
				Typeface fontKissMeQuick = FontLoader.getKissMeQuick(getContext());
				textInput.setTypeface(fontKissMeQuick);
			}
			if (fontName.equalsIgnoreCase(fontNames[8]))
			{
				Typeface fontLoveLetters = FontLoader.getLoveLetters(getContext());
				textInput.setTypeface(fontLoveLetters);
			}
			if (fontName.equalsIgnoreCase(fontNames[9]))
			{
				Typeface fontPiny = FontLoader.getPiny(getContext());
				textInput.setTypeface(fontPiny);
			}
			if (fontName.equalsIgnoreCase(fontNames[10]))
			{
				Typeface fontQueenLeela = FontLoader.getQueenLeela(getContext());
				textInput.setTypeface(fontQueenLeela);
			}
			if (fontName.equalsIgnoreCase(fontNames[11]))
			{
				Typeface fontRomentic = FontLoader.getRomentic(getContext());
				textInput.setTypeface(fontRomentic);
			}
			if (fontName.equalsIgnoreCase(fontNames[12]))
			{
				Typeface fontTimes = FontLoader.getTimes(getContext());
				textInput.setTypeface(fontTimes);
			}
			if (fontName.equalsIgnoreCase(fontNames[13]))
			{
				Typeface fontValentine = FontLoader.getValentine(getContext());
				textInput.setTypeface(fontValentine);
			}
			if (fontName.equalsIgnoreCase(fontNames[14]))
			{
				Typeface fontVanessasValentine = FontLoader.getVanessasValentine(getContext());
				textInput.setTypeface(fontVanessasValentine);
			}
			if (fontName.equalsIgnoreCase(fontNames[15]))
			{
				Typeface fontWordSoftLove = FontLoader.getWordSoftLove(getContext());
				textInput.setTypeface(fontWordSoftLove);
			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0)
		{
		}
	}

	/**
	 * Keeps the text to at most two lines by removing the last character once a third line appears.
	 */
	class LineLimitWatcher implements TextWatcher
	{
		public LineLimitWatcher()
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void afterTextChanged(Editable s)
		{
			// Before the first layout, getLayout is null and nothing is trimmed. Each pass removes
			// the last character of the whole text, wherever the cursor is, and that deletion
			// calls afterTextChanged again, so the check repeats on the shorter text. For example,
			// "ab\ncd\n" lays out as three lines; dropping the final newline leaves two.
			if (textInput.getLayout() != null && textInput.getLayout().getLineCount() > 2)
			{
				textInput.getText().delete(textInput.getText().length() - 1, textInput.getText().length());
			}
		}
	}
}
