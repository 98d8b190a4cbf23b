package com.valvivia.parisphotoframes;

import android.content.Context;

/**
 * Inkwell look: black and white through a single tone curve.
 */
public class InkwellFilter extends MultiTextureFilter {
    /**
     * Example: pure red (1,0,0) becomes grey 0.3 before it reaches the curve.
     */
    public InkwellFilter(Context context) {
        // The luminance weights .3, .6 and .1 sum to 1.0, so white stays at x=1 of the curve. The
        // curve's red channel gives all three channels, keeping the result grey.
        super(context, "\n precision lowp float;\n \n varying highp vec2 textureCoordinate;\n \n uniform sampler2D inputImageTexture;\n uniform sampler2D inputImageTexture2; //map\n \n void main()\n {\n     vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n     \n     texel = vec3(dot(vec3(.3, .6, .1), texel));\n     texel = vec3(texture2D(inputImageTexture2, vec2(texel.r, .5)).r);\n     \n     gl_FragColor = vec4(texel, 1.0);\n }\n");
        loadLookupImages();
    }

    /**
     * The one image is the shader's inputImageTexture2, the map.
     */
    private void loadLookupImages() {
        addTexture(R.drawable.inkwell_map);
    }
}
