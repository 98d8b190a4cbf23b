package com.valvivia.parisphotoframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * A filter whose fragment shader reads lookup images besides the photo. The photo is
 * inputImageTexture; the images queued with addTexture become inputImageTexture2, 3, … in the
 * order they were added.
 */
public class MultiTextureFilter extends GPUImageFilter {
    private final Context context;
    /**
     * Resource ids only. Order sets the sampler name, so images must be added before onInit runs.
     */
    final List<Integer> lookupImages = new ArrayList<>();
    /**
     * Empty until onInit, so a draw before it binds nothing.
     */
    private int[] textures = new int[0];
    private int[] samplers = new int[0];

    public MultiTextureFilter(Context context, String fragmentShader) {
        super(NO_FILTER_VERTEX_SHADER, fragmentShader);
        this.context = context;
    }

    public void addTexture(int drawable) {
        lookupImages.add(drawable);
    }

    /**
     * Runs on the GL thread once the program is linked: loads each queued image as a texture and
     * finds the sampler it will be bound to.
     */
    @Override
    public void onInit() {
        super.onInit();
        int count = lookupImages.size();
        textures = new int[count];
        samplers = new int[count];
        GLES20.glGenTextures(count, textures, 0);
        for (int i = 0; i < count; i++) {
            // Example: the first image, i=0, binds to inputImageTexture2. A name the shader lacks
            // gives -1, and GL ignores a uniform set at -1.
            samplers[i] = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture" + (i + 2));
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), lookupImages.get(i));
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            // Lookups past 1, such as d=2 at corners, read the last column. OpenGL ES 2.0 also
            // requires clamping and no mipmaps for non-power-of-two sizes.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            // GL holds its own copy after texImage2D, so the bitmap can be freed at once.
            bitmap.recycle();
        }
    }

    /**
     * Unit 0 holds the photo, so lookup image i goes to unit i + 1: the five images of Brannan or
     * EarlyBird take units 1 to 5 of the eight OpenGL ES 2.0 guarantees a fragment shader.
     */
    @Override
    protected void onDrawArraysPre() {
        for (int i = 0; i < textures.length; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            // The sampler uniform takes the unit index, not the texture name.
            GLES20.glUniform1i(samplers[i], i + 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(textures.length, textures, 0);
        // Reset so a draw after destroy binds no deleted names.
        textures = new int[0];
    }
}
