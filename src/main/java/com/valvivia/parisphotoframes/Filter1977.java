package com.valvivia.parisphotoframes;

import android.content.Context;

/**
 * 1977 look: one curve per channel, read from the three rows of a single map.
 */
public class Filter1977 extends MultiTextureFilter {
    public Filter1977(Context context) {
        // The map holds three rows of curves: red is read at y=1/6, green at 1/2 and blue at 5/6, the
        // centre of each row, so linear filtering never mixes two rows.
        super(context, "\n precision lowp float;\n \n varying highp vec2 textureCoordinate;\n \n uniform sampler2D inputImageTexture;\n uniform sampler2D inputImageTexture2; //map\n \n void main()\n {\n     vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n     \n     texel = vec3(\n                  texture2D(inputImageTexture2, vec2(texel.r, .16666)).r,\n                  texture2D(inputImageTexture2, vec2(texel.g, .5)).g,\n                  texture2D(inputImageTexture2, vec2(texel.b, .83333)).b);\n     \n     gl_FragColor = vec4(texel, 1.0);\n }\n");
        loadLookupImages();
    }

    /**
     * The one image is the shader's inputImageTexture2, the map.
     */
    private void loadLookupImages() {
        addTexture(R.drawable.filter1977_map);
    }
}
