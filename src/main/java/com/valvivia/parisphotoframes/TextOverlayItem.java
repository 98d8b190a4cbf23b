/*
 * Supplies an overlay item whose main view is an AutoSizeTextView, created on the first
 * getMainView call and centered to fill its parent. setText, setColor and setFont act on that
 * view. setColor and setFont use it directly, so getMainView must run before them, while setText
 * and getText check for it. Fonts are matched by name against a copy of the dialog's font list, so
 * a name saved by TextEditDialog picks the same typeface here.
 */
package com.valvivia.parisphotoframes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * OverlayItem View for text items.
 */
public class TextOverlayItem extends OverlayItem
{
	private AutoSizeTextView textView;
	/**
	 * Same names in the same order as TextEditDialog.fontNames. Index 0 is a placeholder that
	 * setFont never acts on.
	 */
	String[] fontNames =
	{ "Select font", "Circle Of Love", "Evelyns Heart", "Filxgirl", "Hearts Normal", "Heather", "Jean Sun Ho Bold", "Kiss Me Quick", "Love Letters", "Piny", "Queen Leela", "Romentic", "Times",
			"Valentine", "Vanessas Valentine", "Word Soft Love" };

	public TextOverlayItem(Context context, OverlayInfo info)
	{
		super(context, info);
	}

	@Override
	protected void setItemSelected(boolean selected)
	{
		super.setItemSelected(selected);

	}

	@Override
	public View getMainView()
	{
		if (textView != null)
			return textView;
		textView = new AutoSizeTextView(getContext());
		textView.setTextSize(500);
		textView.setGravity(Gravity.CENTER);
		textView.setMinTextSize(30);
		// A shadow radius of 0 removes the shadow layer, so the text is drawn without a shadow.
		textView.setShadowLayer(0, 0, 0, Color.WHITE);
		// Sets both the minimum and the maximum line count to one. setText later raises only the
		// minimum, to two, when the text contains a newline.
		textView.setLines(1);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		textView.setLayoutParams(layoutParams);
		// Hides the base item's flip image view, if present, since text items do not show it.
		if (getImageViewFlip() != null)
			getImageViewFlip().setVisibility(View.GONE);
		return textView;
	}

	/**
	 * Returns null until getMainView has created the view.
	 */
	public String getText()
	{
		if (textView != null)
		{
			return textView.getText().toString();
		}
		return null;
	}

	public void setColor(int color)
	{
		textView.setTextColor(color);
	}

	/**
	 * Applies the typeface whose name equals selectedFont, ignoring case. Names outside entries 1
	 * to 15 leave the current typeface unchanged. A null name, or a call made before getMainView,
	 * throws NullPointerException.
	 */
	public void setFont(String selectedFont)
	{

		if (selectedFont.equalsIgnoreCase(fontNames[1]))
		{
			Typeface fontCircleOfLove = FontLoader.getCircleOfLove(getContext());
			textView.setTypeface(fontCircleOfLove);

		}
		if (selectedFont.equalsIgnoreCase(fontNames[2]))
		{
			Typeface fontEvelynsHeart = FontLoader.getEvelynsHeart(getContext());
			textView.setTypeface(fontEvelynsHeart);
		}
		if (selectedFont.equalsIgnoreCase(fontNames[3]))
		{
			Typeface fontFilxgirl = FontLoader.getFilxgirl(getContext());
			textView.setTypeface(fontFilxgirl);
		}
		if (selectedFont.equalsIgnoreCase(fontNames[4]))
		{
			Typeface fontHeartsNormal = FontLoader.getHeartsNormal(getContext());
			textView.setTypeface(fontHeartsNormal);
		}
		if (selectedFont.equalsIgnoreCase(fontNames[5]))
		{

	
			Typeface fontHeather = FontLoader.getHeather(getContext());
			textView.setTypeface(fontHeather);
		}
		if (selectedFont.equalsIgnoreCase(fontNames[6]))
		{
			Typeface fontJeanSunHoBold = FontLoader.getJeanSunHoBold(getContext());

			textView.setTypeface(fontJeanSunHoBold);
		}
		if (selectedFont.equalsIgnoreCase(fontNames[7]))
		{
			Typeface fontKissMeQuick = FontLoader.getKissMeQuick(getContext());
			textView.setTypeface(fontKissMeQuick);
		}
		if (selectedFont.equalsIgnoreCase(fontNames[8]))
		{
			Typeface fontLoveLetters = FontLoader.getLoveLetters(getContext());
			textView.setTypeface(fontLoveLetters);
		}
		if (selectedFont.equalsIgnoreCase(fontNames[9]))
		{
			Typeface fontPiny = FontLoader.getPiny(getContext());
			textView.setTypeface(fontPiny);
		}
		if (selectedFont.equalsIgnoreCase(fontNames[10]))
		{
			Typeface fontQueenLeela = FontLoader.getQueenLeela(getContext());
			textView.setTypeface(fontQueenLeela);
		}
		if (selectedFont.equalsIgnoreCase(fontNames[11]))
		{
			Typeface fontRomentic = FontLoader.getRomentic(getContext());
			textView.setTypeface(fontRomentic);
		}
		if (selectedFont.equalsIgnoreCase(fontNames[12]))
		{
			Typeface fontTimes = FontLoader.getTimes(getContext());
			textView.setTypeface(fontTimes);
		}
		if (selectedFont.equalsIgnoreCase(fontNames[13]))
		{
			Typeface fontValentine = FontLoader.getValentine(getContext());
			textView.setTypeface(fontValentine);
		}
		if (selectedFont.equalsIgnoreCase(fontNames[14]))
		{
			Typeface fontVanessasValentine = FontLoader.getVanessasValentine(getContext());
			textView.setTypeface(fontVanessasValentine);
		}
		if (selectedFont.equalsIgnoreCase(fontNames[15]))
		{
			Typeface fontWordSoftLove = FontLoader.getWordSoftLove(getContext());
			textView.setTypeface(fontWordSoftLove);
		}

		
	}

	/**
	 * Does nothing before getMainView. Text such as "Bon\njour" raises the minimum to two lines,
	 * while text without a newline keeps the minimum from any earlier call. Null text with an
	 * existing view throws at the contains check.
	 */
	public void setText(String text)
	{
		if (textView != null)
			textView.setText(text);
		if(textView != null && text.contains("\n"))
		{
			textView.setMinLines(2);
		}

	}

	

}
