// Stands in for GPUImage 1.x's jp.co.cyberagent.android.gpuimage.GPUImageFilter: the constructor
// and the lifecycle members that MultiTextureFilter overrides or calls. The stand-in GPUImage never
// initialises a filter, so none of this GL code runs under Robolectric.
package jp.co.cyberagent.android.gpuimage;

import android.opengl.GLES20;

public class GPUImageFilter {
    public static final String NO_FILTER_VERTEX_SHADER = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}";
    private final String mVertexShader;
    private final String mFragmentShader;
    private int mGLProgId;

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        mVertexShader = vertexShader;
        mFragmentShader = fragmentShader;
    }

    /** Runs on the GL thread: compiles and links the two shaders. */
    public void onInit() {
        // The real onInit also looks up attribute and uniform locations and marks the filter
        // initialised; this one does not.
        mGLProgId = GLES20.glCreateProgram();
        GLES20.glAttachShader(mGLProgId, loadShader(mVertexShader, GLES20.GL_VERTEX_SHADER));
        GLES20.glAttachShader(mGLProgId, loadShader(mFragmentShader, GLES20.GL_FRAGMENT_SHADER));
        GLES20.glLinkProgram(mGLProgId);
    }

    private static int loadShader(String source, int type) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    /** Runs on the GL thread just before each draw, after the input image is bound to unit 0. */
    protected void onDrawArraysPre() {
    }

    public void onDestroy() {
    }

    public int getProgram() {
        return mGLProgId;
    }
}
