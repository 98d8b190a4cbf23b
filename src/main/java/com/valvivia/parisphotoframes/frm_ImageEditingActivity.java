/*
 * Runs the photo editing screen. The user loads a photo from the camera or the gallery, lays a
 * decorative frame over it, adds movable sticker and text overlays, and previews GPUImage filters
 * as thumbnails. The composed frame is then saved as a JPEG and the share screen opens. Toolbar
 * taps arrive in onClick, which toggles the frame, sticker and filter panels through three shared
 * Boolean flags and starts permission requests whose answers return in onRequestPermissionsResult.
 * Each overlay gets a random positive view id kept in overlayIds, which hideControlItems walks so
 * handles vanish before mainFrame is drawn into a bitmap; a rewarded ad may come before saving,
 * and its close callback resumes the same save path.
 */
package com.valvivia.parisphotoframes;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.briledor.mylibrary.ExitActivity;
import com.briledor.ads.AdHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Acts as the click listener for its own toolbar buttons, as the rewarded-ad listener, and as the
 * OverlayInfo target that overlays report taps to through onOverlayClick.
 */
public class frm_ImageEditingActivity extends Activity implements OnClickListener, RewardedVideoAdListener, OverlayInfo {
    /**
     * Absolute path of the last JPEG written by saveBitmap; it is static, so the value stays
     * readable from other classes after this activity finishes.
     */
    public static String imagePath;
    /**
     * Bitmap captured from mainFrame during the last saveAndShare call, kept in a static field
     * like imagePath.
     */
    public static Bitmap editedBitmap;
    TextCallback textCallback = new TextEditCallback();
    private RewardedVideoAd rewardAd;
    LinearLayout themeLayout;
    private FrameAdapter frameAdapter;
    private frm_HorizontalListView frameList;
    private frm_HorizontalListView stickerList;
    private ImageView backView;
    private ImageView themeView;
    private ImageView frameView;
    private ImageView imageView;
    private SeekBar opacitySeekBar;
    private LinearLayout cameraLayout;
    private LinearLayout frameLayout;
    private LinearLayout galleryLayout;
    private LinearLayout stickerLayout;
    private LinearLayout textLayout;
    private LinearLayout effectLayout;
    private ImageView saveButton;
    private FrameLayout mainFrame;
    private Bundle resultExtras;
    private String cameraPath;
    private int textId;
    private boolean imageSaved;
    boolean thumbsEnabled = true;
    /**
     * Panel toggles: true means the next tap on that button opens its panel, and closing any panel
     * sets all three back to true.
     */
    private Boolean frameToggle = true, stickerToggle = true, effectToggle = true;
    /**
     * Image overlay whose handles are shown; it is set when a sticker is created or tapped and
     * cleared to null when a text overlay is tapped.
     */
    private ImageOverlayItem selectedImage;
    private int stickerId;
    ArrayList<Integer> stickerIds;
    private int stickerResId;
    private StickerAdapter stickerAdapter;
    ArrayList<FrameItem> frameItems;
    /**
     * Parent FrameLayout of each filter thumbnail image, appended in the same order as
     * thumbLayouts.
     */
    ArrayList<FrameLayout> thumbFrames = new ArrayList<>();
    /**
     * Set only after a camera or gallery image has been loaded; the save button does nothing while
     * it is false.
     */
    private Boolean hasImage = false;
    public float[] colorMatrix = {1f, 0f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 0f, 1, 0};
    List<GPUImageFilter> filters = new ArrayList<>();
    View.OnClickListener thumbClickListener = new ThumbClickListener();
    GPUImage.ResponseListener<Bitmap> filterListener = new FilterCallback();
    /**
     * Full-size bitmap taken from the Glide drawable when the effect panel opens; every filter is
     * applied to this bitmap, so filters never stack on each other.
     */
    Bitmap originalBitmap;
    HorizontalScrollView filterScroll;
    LinearLayout filterContainer;
    /**
     * Filter thumbnail rows: index 0 is the Original thumb, and index i (i at least 1) belongs to
     * filters.get(i - 1).
     */
    ArrayList<LinearLayout> thumbLayouts;
    GPUImage gpuImage;
    /**
     * View ids of every sticker and text overlay added to mainFrame, in order of creation.
     */
    ArrayList<Integer> overlayIds = new ArrayList<>();
    /**
     * Position in filterNames for the next thumbnail label; FilterCallback advances it once per
     * filtered bitmap.
     */
    int filterIndex;
    /**
     * Display labels in the same order as the filters added in initFilters; both hold 17 entries,
     * so label k names filters.get(k).
     */
    String[] filterNames = {
            "1977", "Amaro", "Brannan", "Earlybird", "Hefe", "Hudson", "Inkwell",
            "Lomo", "Lord Kelvin", "Nashville", "Rise", "Sierra", "Sutro", "Toaster",
            "Valencia", "Walden", "Xp roll"
    };
    /**
     * File the camera app writes into; openCamera sets it through createImageFile.
     */
    File cameraFile = null;

    /**
     * Writes the bitmap as a quality-100 JPEG named yyyyMMdd_HHmmss.jpeg inside
     * FontLoader.folderName. imageSaved is set true before writing and back to false if any step
     * throws, so the caller reads the outcome after the call returns.
     */
    private void saveBitmap(Bitmap bitmapImage) {
        imageSaved = true;
        Log.v("TAG", "saveImageInCache is called");

        // Uses the shared external storage root, which needs WRITE_EXTERNAL_STORAGE on API 23 and
        // later; the save paths request that permission before calling saveAndShare.
        File photoFile = Environment.getExternalStorageDirectory();
        File mainFile = new File(photoFile.getAbsolutePath() + "/" + FontLoader.folderName);
        // mkdirs returns false when the folder already exists, so its result is not checked. If
        // the folder is truly absent, opening the stream below throws, which is caught and clears
        // imageSaved.
        mainFile.mkdirs();
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        File pictureFile = new File(mainFile, fileName);
        File folder = new File(pictureFile.getAbsolutePath());
        folder.renameTo(pictureFile);
        FileOutputStream mainOut = null;
        String fileUri = "file://" + photoFile.getAbsolutePath() + "/" + FontLoader.folderName + "/" + fileName;
        // Same location as fileUri, without the file scheme.
        imagePath = photoFile.getAbsolutePath() + "/" + FontLoader.folderName + "/" + fileName;
        Log.d("cache uri=", fileUri);

        try {
            mainOut = new FileOutputStream(pictureFile);
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, mainOut);
            mainOut.flush();
            mainOut.close();
            // Asks the media scanner to index the new file so gallery apps list it.
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(pictureFile)));
        } catch (Exception e) {
            e.printStackTrace();
            imageSaved = false;
        }
    }

    /**
     * One listener serves both buttons; it tells them apart by the which argument it receives.
     */
    private void showMessageDialog(String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("OK", listener).setNegativeButton("Cancel", listener).create().show();
    }

    private void loadRewardAd() {
        // The ad unit id comes from ExitActivity.rewardVideoAdId; the outcome is reported to the
        // RewardedVideoAdListener methods of this class.
        rewardAd.loadAd(ExitActivity.rewardVideoAdId, new AdRequest.Builder().build());
    }

    @SuppressLint("WrongConstant")
    private void initViews() {
        themeLayout = ((LinearLayout) findViewById(R.id.ll_Select_Theme));
        cameraLayout = (LinearLayout) findViewById(R.id.llCamera);
        cameraLayout.setOnClickListener(this);
        frameLayout = (LinearLayout) findViewById(R.id.llFrame);
        frameLayout.setOnClickListener(this);
        galleryLayout = (LinearLayout) findViewById(R.id.llGallery);
        galleryLayout.setOnClickListener(this);
        stickerLayout = (LinearLayout) findViewById(R.id.llSticker);
        stickerLayout.setOnClickListener(this);
        textLayout = (LinearLayout) findViewById(R.id.llText);
        textLayout.setOnClickListener(this);
        effectLayout = (LinearLayout) findViewById(R.id.lleffect);
        effectLayout.setOnClickListener(this);
        themeView = (ImageView) findViewById(R.id.iv_Theme);
        filterContainer = (LinearLayout) findViewById(R.id.llhsList);
        filterScroll = (HorizontalScrollView) findViewById(R.id.hsFilterList);
        opacitySeekBar = (SeekBar) findViewById(R.id.sb_Theme_Opacity);
        opacitySeekBar.setVisibility(View.GONE);
        opacitySeekBar.setOnSeekBarChangeListener(new OpacityListener());
        // A progress of 50 gives themeView an alpha of 125 through OpacityListener.
        opacitySeekBar.setProgress(50);
        mainFrame = (FrameLayout) findViewById(R.id.main_frm);
        mainFrame.setOnClickListener(new BackgroundClickListener());
        setupStickerList();
        setupFrameList();
        backView = (ImageView) findViewById(R.id.ivBack);
        backView.setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.iv_img);
        imageView.setOnClickListener(this);
        // The same touch listener is set again in loadImage after each new photo.
        imageView.setOnTouchListener(new ImageTouchListener());
        frameView = (ImageView) findViewById(R.id.iv_frm);
        initFilters();
        gpuImage = new GPUImage(this);
        saveButton = (ImageView) findViewById(R.id.ivSave);
        saveButton.setOnClickListener(this);
    }

    /**
     * Builds the frame data before the adapter is created so the adapter sees the full list;
     * FrameClickListener maps a list position straight to frameItems.
     */
    private void setupFrameList() {
        populateFrames();
        frameList = (frm_HorizontalListView) findViewById(R.id.grid_Frame);
        frameAdapter = new FrameAdapter(this, frameItems);
        frameList.setAdapter(frameAdapter);
        frameList.setOnItemClickListener(new FrameClickListener());
    }

    /**
     * Twenty entries; FrameClickListener indexes this list by list positions 0 to 19.
     */
    private void populateFrames() {
        frameItems = new ArrayList<>();
        frameItems.add(new FrameItem(R.drawable.sframe1, R.drawable.frame1));
        frameItems.add(new FrameItem(R.drawable.sframe2, R.drawable.frame2));
        frameItems.add(new FrameItem(R.drawable.sframe3, R.drawable.frame3));
        frameItems.add(new FrameItem(R.drawable.sframe4, R.drawable.frame4));
        frameItems.add(new FrameItem(R.drawable.sframe5, R.drawable.frame5));
        frameItems.add(new FrameItem(R.drawable.sframe6, R.drawable.frame6));
        frameItems.add(new FrameItem(R.drawable.sframe7, R.drawable.frame7));
        frameItems.add(new FrameItem(R.drawable.sframe8, R.drawable.frame8));
        frameItems.add(new FrameItem(R.drawable.sframe9, R.drawable.frame9));
        frameItems.add(new FrameItem(R.drawable.sframe10, R.drawable.frame10));
        frameItems.add(new FrameItem(R.drawable.sframe11, R.drawable.frame11));
        frameItems.add(new FrameItem(R.drawable.sframe12, R.drawable.frame12));
        frameItems.add(new FrameItem(R.drawable.sframe13, R.drawable.frame13));
        frameItems.add(new FrameItem(R.drawable.sframe14, R.drawable.frame14));
        frameItems.add(new FrameItem(R.drawable.sframe15, R.drawable.frame15));
        frameItems.add(new FrameItem(R.drawable.sframe16, R.drawable.frame16));
        frameItems.add(new FrameItem(R.drawable.sframe17, R.drawable.frame17));
        frameItems.add(new FrameItem(R.drawable.sframe18, R.drawable.frame18));
        frameItems.add(new FrameItem(R.drawable.sframe19, R.drawable.frame19));
        frameItems.add(new FrameItem(R.drawable.sframe20, R.drawable.frame20));
    }

    private void setupStickerList() {
        populateStickers();
        stickerList = (frm_HorizontalListView) findViewById(R.id.grid_Sticker);
        stickerAdapter = new StickerAdapter(this, stickerIds);
        stickerList.setAdapter(stickerAdapter);
        stickerList.setOnItemClickListener(new StickerClickListener());
    }

    /**
     * Fifty-nine sticker drawables; StickerClickListener reads stickerIds by list position.
     */
    private void populateStickers() {
        stickerIds = new ArrayList<>();

        stickerIds.add(R.drawable.s1);
        stickerIds.add(R.drawable.s2);
        stickerIds.add(R.drawable.s3);
        stickerIds.add(R.drawable.s4);
        stickerIds.add(R.drawable.s5);
        stickerIds.add(R.drawable.s6);
        stickerIds.add(R.drawable.s7);
        stickerIds.add(R.drawable.s8);
        stickerIds.add(R.drawable.s9);
        stickerIds.add(R.drawable.s10);
        stickerIds.add(R.drawable.s11);
        stickerIds.add(R.drawable.s12);
        stickerIds.add(R.drawable.s13);
        stickerIds.add(R.drawable.s14);
        stickerIds.add(R.drawable.s15);
        stickerIds.add(R.drawable.s16);
        stickerIds.add(R.drawable.s17);
        stickerIds.add(R.drawable.s18);
        stickerIds.add(R.drawable.s19);
        stickerIds.add(R.drawable.s20);
        stickerIds.add(R.drawable.s21);
        stickerIds.add(R.drawable.s22);
        stickerIds.add(R.drawable.s23);
        stickerIds.add(R.drawable.s24);
        stickerIds.add(R.drawable.s25);
        stickerIds.add(R.drawable.s26);
        stickerIds.add(R.drawable.s27);
        stickerIds.add(R.drawable.s28);
        stickerIds.add(R.drawable.s29);
        stickerIds.add(R.drawable.s30);
        stickerIds.add(R.drawable.s31);
        stickerIds.add(R.drawable.s32);
        stickerIds.add(R.drawable.s33);
        stickerIds.add(R.drawable.s34);
        stickerIds.add(R.drawable.s35);
        stickerIds.add(R.drawable.s36);
        stickerIds.add(R.drawable.s37);
        stickerIds.add(R.drawable.s38);
        stickerIds.add(R.drawable.s39);
        stickerIds.add(R.drawable.s40);
        stickerIds.add(R.drawable.s41);
        stickerIds.add(R.drawable.s42);
        stickerIds.add(R.drawable.s43);
        stickerIds.add(R.drawable.s44);
        stickerIds.add(R.drawable.s45);
        stickerIds.add(R.drawable.s46);
        stickerIds.add(R.drawable.s47);
        stickerIds.add(R.drawable.s48);
        stickerIds.add(R.drawable.s49);
        stickerIds.add(R.drawable.s50);
        stickerIds.add(R.drawable.s51);
        stickerIds.add(R.drawable.s52);
        stickerIds.add(R.drawable.s53);
        stickerIds.add(R.drawable.s54);
        stickerIds.add(R.drawable.s55);
        stickerIds.add(R.drawable.s56);
        stickerIds.add(R.drawable.s57);
        stickerIds.add(R.drawable.s58);
        stickerIds.add(R.drawable.s59);
    }

    /**
     * Controls are hidden before this is called, so the captured frame contains no overlay
     * handles. The activity finishes after starting the share screen; when the file could not be
     * written, that is told and the editor stays.
     */
    private void saveAndShare() {
        Log.v("TAG", "saveImageInCache is called");
        // Draws the whole editing frame at its on-screen size into a new bitmap: photo, frame and
        // overlays together.
        editedBitmap = captureView(mainFrame);
        saveBitmap(editedBitmap);
        // imageSaved reflects only the write just attempted, because saveBitmap sets it at its
        // start.
        if (!imageSaved) {
            Toast.makeText(this, "Image could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(this, frm_ShareActivity.class));
        // Finishing removes the editor from the back stack, so leaving the share screen does not
        // return here.
        finish();
    }

    /**
     * Returns true when camera and storage are both granted. Otherwise it requests only the
     * missing ones with request code 4 and returns false, and onRequestPermissionsResult opens the
     * camera once both are granted.
     */
    private boolean checkCameraPermissions() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 4);
            return false;
        }
        return true;
    }

    /**
     * Hides the handles of every overlay in overlayIds. An id whose view is no longer in mainFrame
     * yields null, which fails both instanceof checks and is skipped.
     */
    private void hideControlItems() {
        for (int i = 0; i < overlayIds.size(); i++) {
            View child = mainFrame.findViewById(overlayIds.get(i));

            if (child instanceof ImageOverlayItem) {
                ((ImageOverlayItem) child).setControlItemsHidden(true);
            }
            if (child instanceof TextOverlayItem) {
                ((TextOverlayItem) child).setControlItemsHidden(true);
            }
        }
    }

    private void openGallery() {
        // Uses request code 2; the chosen image's URI comes back in onActivityResult.
        startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
    }

    /**
     * Starts the camera only when some app can handle ACTION_IMAGE_CAPTURE. The photo goes to a
     * file exposed as a content URI through FileProvider, and request code 1 makes
     * onActivityResult load it from cameraPath.
     */
    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            try {
                // An IOException here is swallowed; the null check below then decides whether the
                // camera starts.
                cameraFile = createImageFile();

                Log.w("msg", "Video File Path :- " + cameraFile);
            } catch (IOException ex) {

            }
            if (cameraFile != null) {
                // The authority string must match the FileProvider declared for the app, or
                // getUriForFile fails.
                Uri photoURI = FileProvider.getUriForFile(this, "com.bestframes.ganeshchaturthi.fileprovider", cameraFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, 1);
            }
        }
    }

    /**
     * Creates an empty file in the app's external Pictures folder. createTempFile puts a unique
     * number between the img_ timestamp prefix and .jpg, so two calls in the same second still get
     * different names. cameraPath records the path for onActivityResult.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "img_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        cameraPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Renders the view at its current size into an ARGB_8888 bitmap. The view must already be laid
     * out, since a zero width or height makes createBitmap throw.
     */
    public Bitmap captureView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        loadRewardAd();
    }

    @Override
    public void onOverlayClick(View v, int position) {
        Log.d("Sticke Clicked", "Id : " + v.getId() + " : " + position);
        hideControlItems();

        if (v instanceof ImageOverlayItem) {
            ImageOverlayItem view = (ImageOverlayItem) v;
            view.setControlItemsHidden(false);
            selectedImage = view;
        }
        if (v instanceof TextOverlayItem) {
            TextOverlayItem view = (TextOverlayItem) v;
            view.setControlItemsHidden(false);
            selectedImage = null;
        }

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
    }

    @TargetApi(19)
    void loadImage(String path) {
        Glide.with(this).load(path).into(imageView);
        imageView.setOnTouchListener(new ImageTouchListener());
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onRewardedVideoAdClosed() {
        loadRewardAd();
        if (hasImage) {
            hideControlItems();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                saveAndShare();
            else
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    /**
     * Creates the 17 filters in the order of filterNames. If a constructor throws, the list keeps
     * only the filters made before it, and the error is only logged.
     */
    public void initFilters() {
        try {
            filters.add(new Filter1977(getApplicationContext()));
            filters.add(new AmaroFilter(getApplicationContext()));
            filters.add(new BrannanFilter(getApplicationContext()));
            filters.add(new EarlyBirdFilter(getApplicationContext()));
            filters.add(new HefeFilter(getApplicationContext()));
            filters.add(new HudsonFilter(getApplicationContext()));
            filters.add(new InkwellFilter(getApplicationContext()));
            filters.add(new LomoFilter(getApplicationContext()));
            filters.add(new LordKelvinFilter(getApplicationContext()));
            filters.add(new NashvilleFilter(getApplicationContext()));
            filters.add(new RiseFilter(getApplicationContext()));
            filters.add(new SierraFilter(getApplicationContext()));
            filters.add(new SutroFilter(getApplicationContext()));
            filters.add(new ToasterFilter(getApplicationContext()));
            filters.add(new ValenciaFilter(getApplicationContext()));
            filters.add(new WaldenFilter(getApplicationContext()));
            filters.add(new XpRollFilter(getApplicationContext()));

            filterIndex = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the Original thumbnail as the first entry of thumbLayouts with tag 0, so it must run
     * before any filtered thumbnail. extractThumbnail scales and center-crops originalBitmap to
     * 120 by 120. A tap on the image restores the unfiltered photo, while a tap on the surrounding
     * llThumb layout goes to ThumbClickListener, which skips index 0.
     */
    public void addOriginalThumb() {
        LinearLayout mainlayout = new LinearLayout(getApplicationContext());
        mainlayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mainlayout.setGravity(Gravity.CENTER);
        int paddingTop = (int) getResources().getDimension(R.dimen.effect_thumb_padding);
        int paddingSide = (int) getResources().getDimension(R.dimen.effect_thumb_paddingleft);

        mainlayout.setPadding(paddingSide, paddingTop, paddingSide, paddingTop);

        View root = getLayoutInflater().inflate(R.layout.frm_lay_thumb, null);
        LinearLayout llThumb_filter = (LinearLayout) root.findViewById(R.id.llThumb);
        ImageView imgView_filter_thumb = (ImageView) root.findViewById(R.id.ivThumb);
        imgView_filter_thumb.setImageBitmap(ThumbnailUtils.extractThumbnail(originalBitmap, 120, 120));

        TextView txtEffectName = (TextView) root.findViewById(R.id.tvEffectName);
        txtEffectName.setText("Original");
        txtEffectName.setTextColor(Color.WHITE);

        imgView_filter_thumb.setOnClickListener(new OriginalClickListener());

        llThumb_filter.setTag(0);
        llThumb_filter.setOnClickListener(thumbClickListener);
        thumbLayouts.add(llThumb_filter);

        mainlayout.addView(root);
        // Assumes the thumb ImageView sits directly inside a FrameLayout in frm_lay_thumb; the
        // cast throws otherwise.
        thumbFrames.add((FrameLayout) imgView_filter_thumb.getParent());
        filterContainer.addView(mainlayout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                default:
                    break;
                case 1:
                    try {
                        // cameraPath was set by createImageFile before the camera started.
                        loadImage(cameraPath);

                        hasImage = true;
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                case 2:
                    try {
                        // The gallery path replaces cameraPath; a null data intent throws here and
                        // is caught.
                        cameraPath = FontLoader.getPath(this, data.getData());

                        // Strips any file:/ prefix so Glide gets a plain path.
                        String filePath = cameraPath.replace("file:/","");
                        loadImage(filePath);
                        hasImage = true;
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                case 20:
                    try {
                        // Request code 20 finishes the editor when the returned extras carry
                        // ToHome set to true.
                        resultExtras = data.getExtras();
                        if (resultExtras.getBoolean("ToHome")) {
                            finish();
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        }
    }

    @Override
    public void onBackPressed() {
        new android.support.v7.app.AlertDialog.Builder(this, R.style.MyAlert).setTitle("Confirmation").setMessage("Are you sure want to exit without image save????").setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }).create().show();


    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                return;
            // With a network connection, a loaded rewarded ad is shown instead of saving. If no ad
            // is ready, the image is saved at once. WRITE_EXTERNAL_STORAGE is checked at runtime
            // on API 23+ before saving.
            case R.id.ivSave:
                if (AdHelper.isNetworkAvailable(getApplication())) {
                    if (rewardAd.isLoaded()) {
                        rewardAd.show();
                    } else if (hasImage) {
                        hideControlItems();
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                                || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                            saveAndShare();
                        else
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
                    }
                } else if (hasImage) {
                    // Without a network connection the ad step is skipped, and the save path
                    // matches the one used when no ad is loaded.
                    hideControlItems();

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        saveAndShare();
                    } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        saveAndShare();
                    } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
                    }
                }
                return;
            case R.id.llCamera:
                // On API 23 and later, checkCameraPermissions may start a request instead; the
                // camera then opens from onRequestPermissionsResult case 4.
                hideControlItems();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    openCamera();
                } else if (checkCameraPermissions()) {
                    openCamera();
                }
                return;
            case R.id.llFrame:
                hideControlItems();

                // Opening the frame panel leaves stickerToggle and effectToggle as they are. For
                // example, with stickers open (stickerToggle false), a frame tap shows frames, and
                // the next sticker tap closes every panel instead of reopening stickers.
                if (frameToggle) {
                    stickerList.setVisibility(View.GONE);
                    opacitySeekBar.setVisibility(View.GONE);
                    filterScroll.setVisibility(View.GONE);
                    frameList.setVisibility(View.VISIBLE);
                    frameToggle = false;
                } else {
                    stickerList.setVisibility(View.GONE);
                    opacitySeekBar.setVisibility(View.GONE);
                    filterScroll.setVisibility(View.GONE);
                    frameList.setVisibility(View.GONE);

                    stickerToggle = true;
                    frameToggle = true;
                    effectToggle = true;
                }

                return;
            case R.id.llGallery:
                // The gallery needs READ_EXTERNAL_STORAGE on API 23 and later. A request uses code
                // 5, and onRequestPermissionsResult opens the gallery once it is granted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    openGallery();
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                }
                return;
            case R.id.llSticker:
                hideControlItems();
                // Mirrors the frame branch: the first tap shows only the sticker list, and the
                // second hides all panels and resets every toggle.
                if (stickerToggle) {

                    stickerList.setVisibility(View.VISIBLE);
                    opacitySeekBar.setVisibility(View.GONE);
                    filterScroll.setVisibility(View.GONE);
                    frameList.setVisibility(View.GONE);

                    stickerToggle = false;
                } else {
                    stickerList.setVisibility(View.GONE);
                    opacitySeekBar.setVisibility(View.GONE);
                    filterScroll.setVisibility(View.GONE);
                    frameList.setVisibility(View.GONE);

                    stickerToggle = true;
                    frameToggle = true;
                    effectToggle = true;
                }
                return;
            case R.id.llText:

                // Text entry closes every panel and resets all toggles before the dialog opens;
                // the typed text comes back through textCallback.onTextAdded.
                hideControlItems();
                stickerList.setVisibility(View.GONE);
                opacitySeekBar.setVisibility(View.GONE);
                filterScroll.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);

                stickerToggle = true;
                frameToggle = true;
                effectToggle = true;

                TextEditDialog dialog = new TextEditDialog(this, "", textCallback);
                dialog.show();

                return;
            case R.id.lleffect:
                hideControlItems();

                // effectToggle false means the filter strip is open, so this tap closes every
                // panel.
                if (!effectToggle) {
                    stickerList.setVisibility(View.GONE);
                    opacitySeekBar.setVisibility(View.GONE);
                    filterScroll.setVisibility(View.GONE);
                    frameList.setVisibility(View.GONE);

                    stickerToggle = true;
                    frameToggle = true;
                    effectToggle = true;

                    return;
                } else {
                    // Filters need a loaded photo; without a drawable only a toast is shown.
                    if (imageView.getDrawable() != null) {
                        // Only a Glide bitmap drawable refreshes originalBitmap. After a filter is
                        // applied, imageView holds a plain BitmapDrawable, so originalBitmap keeps
                        // the unfiltered photo.
                        if (imageView.getDrawable() instanceof GlideBitmapDrawable)
                            originalBitmap = ((GlideBitmapDrawable) imageView.getDrawable()).getBitmap();

                        if (effectToggle) {
                            // Thumbnails are built once, while filterContainer is still empty. On
                            // that tap only FilterTask starts; a later tap reaches the branch that
                            // shows the strip.
                            if (filterContainer.getChildCount() < 1)

                                new FilterTask().execute(new Void[0]);
                            else {
                                stickerList.setVisibility(View.GONE);
                                filterScroll.setVisibility(View.VISIBLE);
                                frameList.setVisibility(View.GONE);
                                effectToggle = false;
                            }
                            return;
                        }
                        return;
                    }
                    Toast.makeText(this, "Image is not selected ", Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.frm_activity_img_editing);

        rewardAd = MobileAds.getRewardedVideoAdInstance(this);
        if (AdHelper.isNetworkAvailable(getApplication())) {
            try {
                MobileAds.initialize(this, ExitActivity.appId);
                rewardAd.setRewardedVideoAdListener(this);
                loadRewardAd();

            } catch (Exception e) {

            }
        }
        initViews();
    }

    @Override
    public void onDestroy() {
        // Releases the ad before the activity is torn down.
        rewardAd.destroy(this);

        super.onDestroy();

    }

    @Override
    public void onPause() {
        rewardAd.pause(this);

        super.onPause();

    }

    @Override
    @SuppressLint("WrongConstant")
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        // Code 4 comes from checkCameraPermissions; code 5 comes from the save and gallery
        // buttons.
        switch (requestCode) {
            case 4:
                // Both entries start as granted, so a permission left out of the request because
                // it was already granted still counts. For example, if only CAMERA was requested
                // and then granted, the map holds GRANTED for both and the camera opens.
                Map<String, Integer> perms = new HashMap<>();

                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // An empty grantResults means the request was interrupted, and nothing happens
                // then.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);

                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Log.d("ImageEditingActivity", "sms & location services permission granted");
                        openCamera();
                    } else {
                        Log.d("ImageEditingActivity", "Some permissions are not granted ask again ");

                        // When the system would show no rationale for either permission, asking
                        // again would bring no prompt, so the user is sent to settings; otherwise
                        // a dialog offers to ask again.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                                && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
                        } else {
                            showMessageDialog("SMS and Location Services Permission required for this app",
                                    new PermissionDialogListener());
                        }
                    }
                }
                break;
            case 5:
                // Request code 5 is used both by the save button (WRITE_EXTERNAL_STORAGE) and by
                // the gallery button (READ_EXTERNAL_STORAGE); a grant goes on with the one that
                // asked. A denial asks again only while the system still shows its prompt.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0]))
                        saveAndShare();
                    else
                        openGallery();
                } else {
                    if (grantResults.length > 0 && shouldShowRequestPermissionRationale(permissions[0])) {
                        requestPermissions(permissions, 5);
                    }
                }
                break;
        }

    }

    @Override
    public void onResume() {
        // Overlay handles are hidden whenever the screen returns to the foreground, for example
        // after the camera or the gallery.
        rewardAd.resume(this);

        super.onResume();
        hideControlItems();
    }

    /**
     * Carries results out of TextEditDialog. onTextAdded delivers the finished text and its style,
     * while onPickColor passes the current text and font so the dialog can be rebuilt after a
     * color is chosen.
     */
    public interface TextCallback {
        void onTextAdded(String text, int color, String fontName, String dialogType);

        void onPickColor(String text, String fontName);
    }

    /**
     * Builds the filter thumbnails. onPreExecute adds the Original thumb on the UI thread,
     * doInBackground runs every filter over one 120 by 120 thumbnail, and FilterCallback adds each
     * result to the strip. The task yields no bitmap of its own; applyFilters always returns null.
     */
    private class FilterTask extends AsyncTask {

        protected Bitmap applyFilters(Void... params) {
            try {
                GPUImage.getBitmapForMultipleFilters(ThumbnailUtils.extractThumbnail(originalBitmap, 120, 120), filters, filterListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onFiltersApplied(Bitmap result) {
            // Resets the label counter after the batch; thumbnails are built only once, while
            // filterContainer is empty.
            filterIndex = 0;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A fresh list here puts the Original thumb, added next, at index 0.
            thumbLayouts = new ArrayList<>();
            addOriginalThumb();
        }

        @Override
        protected Object doInBackground(Object[] objArr) {
            return applyFilters((Void[]) objArr);
        }

        @Override
        protected void onPostExecute(Object obj) {
            onFiltersApplied((Bitmap) obj);
        }
    }

    /**
     * Receives each filtered thumbnail, which GPUImage reports off the UI thread, and posts the
     * view building to the UI thread. Labels and tags rely on responses arriving in the order of
     * filters: the k-th response gets filterNames[k] and tag k + 1, since tag 0 is the Original
     * thumb.
     */
    class FilterCallback implements GPUImage.ResponseListener<Bitmap> {

        @Override
        public void response(final Bitmap bitmap) {
            if (thumbsEnabled) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LinearLayout mainlayout = new LinearLayout(getApplicationContext());
                        mainlayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                        mainlayout.setGravity(Gravity.CENTER);
                        int paddingTop = (int) getResources().getDimension(R.dimen.effect_thumb_padding);
                        int paddingSide = (int) getResources().getDimension(R.dimen.effect_thumb_paddingleft);

                        mainlayout.setPadding(paddingSide, paddingTop, paddingSide, paddingTop);

                        View root = getLayoutInflater().inflate(R.layout.frm_lay_thumb, null);
                        LinearLayout llThumb_filter = (LinearLayout) root.findViewById(R.id.llThumb);
                        ImageView imgView_filter_thumb = (ImageView) root.findViewById(R.id.ivThumb);
                        imgView_filter_thumb.setImageBitmap(bitmap);

                        TextView txtEffectName = (TextView) root.findViewById(R.id.tvEffectName);
                        txtEffectName.setText(filterNames[filterIndex]);
                        txtEffectName.setTextColor(Color.BLACK);

                        // Incremented before setTag, so the first filtered thumb gets label index
                        // 0 and tag 1.
                        filterIndex++;
                        llThumb_filter.setTag(filterIndex);
                        llThumb_filter.setOnClickListener(thumbClickListener);
                        if (thumbsEnabled) {
                            thumbLayouts.add(llThumb_filter);
                            mainlayout.addView(root);
                            thumbFrames.add((FrameLayout) imgView_filter_thumb.getParent());
                            filterContainer.addView(mainlayout);
                        }
                    }
                });
            }
        }
    }

    class FrameClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            frameView.setImageDrawable(getResources().getDrawable(frameItems.get(position).getFrame()));
            frameView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    class OriginalClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            imageView.setImageDrawable(new BitmapDrawable(originalBitmap));
        }
    }

    class PermissionDialogListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only "OK" asks for the permissions again, and "Cancel" does nothing.
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    checkCameraPermissions();
                    return;
                default:
            }
        }
    }

    class OpacityListener implements OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Maps progress to alpha by multiplying by 2.5: 0 gives 0, 50 gives 125, and 100 gives
            // 250, just under the 255 maximum.
            themeView.setAlpha((int) (progress * 2.5d));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    class StickerClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            selectedImage = new ImageOverlayItem(frm_ImageEditingActivity.this, frm_ImageEditingActivity.this);

            stickerResId = stickerIds.get(position);
            selectedImage.setImageResource(stickerResId);

            // random view id, made positive
            stickerId = new Random().nextInt();
            // Negative ids are turned positive: for -5 the step computes -5 - (-10) = 5, and zero
            // stays zero.
            if (stickerId < 0) {
                stickerId -= stickerId * 2;
            }

            selectedImage.setId(stickerId);
            // Recording the id lets hideControlItems find this overlay later.
            overlayIds.add(stickerId);
            selectedImage.setOnClickListener(new ControlClickListener());
            mainFrame.addView(selectedImage);
        }

        class ControlClickListener implements OnClickListener {

            @Override
            public void onClick(View v) {
                selectedImage.setControlItemsHidden(false);
            }
        }
    }

    class ThumbClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // thumb 0 is the original image, so filters start at index 1
            for (int i = 1; i < thumbLayouts.size(); i++) {
                if (v == thumbLayouts.get(i)) {
                    FontLoader.filterPosition = i - 1;
                    FontLoader.workingBitmap = originalBitmap;
                    gpuImage.setFilter(filters.get(FontLoader.filterPosition));
                    gpuImage.setImage(FontLoader.workingBitmap);
                    FontLoader.workingBitmap = gpuImage.getBitmapWithFilterApplied();
                    FontLoader.filteredBitmap = FontLoader.workingBitmap;
                    imageView.setImageDrawable(new BitmapDrawable(FontLoader.workingBitmap));
                }
            }
        }
    }

    /**
     * Adds a text overlay once TextEditDialog confirms, and reopens that dialog after the color
     * picker closes.
     */
    class TextEditCallback implements TextCallback {

        @Override
        public void onTextAdded(String text, int color, String fontName, String dialogType) {
            TextOverlayItem textOverlay = new TextOverlayItem(frm_ImageEditingActivity.this, frm_ImageEditingActivity.this);

            textOverlay.setText(text);

            // The overlay is attached to mainFrame before its color and font are applied.
            mainFrame.addView(textOverlay);
            textOverlay.setColor(color);
            textOverlay.setFont(fontName);

            // random view id, made positive
            textId = new Random().nextInt();

            // Same sign flip as for sticker ids: -7 becomes 7.
            if (textId < 0) {
                textId -= textId * 2;
            }
            textOverlay.setId(textId);
            overlayIds.add(textId);
        }

        @Override
        public void onPickColor(final String text, final String fontName) {
            new yuku.ambilwarna.AmbilWarnaDialog(frm_ImageEditingActivity.this, 0xff4488cc, new yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onCancel(yuku.ambilwarna.AmbilWarnaDialog dialog) {
                    TextEditDialog dialogs = new TextEditDialog(frm_ImageEditingActivity.this, textCallback, 0xff4488cc, text, fontName);
                    dialogs.show();
                }

                @Override
                public void onOk(yuku.ambilwarna.AmbilWarnaDialog dialog, int color) {
                    TextEditDialog dialogs = new TextEditDialog(frm_ImageEditingActivity.this, textCallback, color, text, fontName);
                    dialogs.show();
                }
            }).show();
        }
    }

    class BackgroundClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            hideControlItems();
        }
    }
}
