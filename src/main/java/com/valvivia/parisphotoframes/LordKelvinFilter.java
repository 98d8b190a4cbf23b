package com.valvivia.parisphotoframes;

import android.content.Context;

/**
 * Lord Kelvin look: a warm per-channel curve.
 */
public class LordKelvinFilter extends MultiTextureFilter {
    /**
     * Example: a red of 0.25 becomes the map's red at x=0.25; green and blue read their own
     * channels of the same row.
     */
    public LordKelvinFilter(Context context) {
        // Each channel is read from row y=0.5 of the map at x equal to its own value.
        super(context, "\n precision lowp float;\n \n varying highp vec2 textureCoordinate;\n \n uniform sampler2D inputImageTexture;\n uniform sampler2D inputImageTexture2; //map\n \n void main()\n {\n     vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n     \n     vec2 lookup;\n     lookup.y = 0.5;\n     lookup.x = texel.r;\n     texel.r = texture2D(inputImageTexture2, lookup).r;\n     lookup.x = texel.g;\n     texel.g = texture2D(inputImageTexture2, lookup).g;\n     lookup.x = texel.b;\n     texel.b = texture2D(inputImageTexture2, lookup).b;\n     \n     gl_FragColor = vec4(texel, 1.0);\n }\n");
        loadLookupImages();
    }

    /**
     * The one image is the shader's inputImageTexture2, the map.
     */
    private void loadLookupImages() {
        addTexture(R.drawable.kelvin_map);
    }
}
