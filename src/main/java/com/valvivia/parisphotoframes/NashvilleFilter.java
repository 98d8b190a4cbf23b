package com.valvivia.parisphotoframes;

import android.content.Context;

/**
 * Nashville look: three-row per-channel curves, then a slight saturation boost.
 */
public class NashvilleFilter extends MultiTextureFilter {
    /**
     * Worked example for the 1.1 mix: a mapped texel (.6, .5, .4) has luminance .3*.6 + .59*.5 +
     * .11*.4 = .519. Red becomes .519 + 1.1*(.6 - .519) ≈ .608, and blue becomes ≈ .388.
     */
    public NashvilleFilter(Context context) {
        // The map's rows are read as in 1977 (red at y=1/6, green at 1/2, blue at 5/6). Mixing from
        // the grey of the same luminance with a weight of 1.1 pushes each channel 10% further from
        // that grey.
        super(context, "\n precision lowp float;\n \n varying highp vec2 textureCoordinate;\n \n uniform sampler2D inputImageTexture;\n uniform sampler2D inputImageTexture2; //map\n \n const vec3 luma = vec3(.3, .59, .11);\n \n void main()\n {\n     vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n     \n     texel = vec3(\n                  texture2D(inputImageTexture2, vec2(texel.r, .16666)).r,\n                  texture2D(inputImageTexture2, vec2(texel.g, .5)).g,\n                  texture2D(inputImageTexture2, vec2(texel.b, .83333)).b);\n     texel = mix(vec3(dot(texel, luma)), texel, 1.1);\n     \n     gl_FragColor = vec4(texel, 1.0);\n }\n");
        loadLookupImages();
    }

    /**
     * The one image is the shader's inputImageTexture2, the map.
     */
    private void loadLookupImages() {
        addTexture(R.drawable.nashville_map);
    }
}
