package com.valvivia.parisphotoframes;

import android.content.Context;

/**
 * Xp roll (cross-processing) look: a vignette first, then three-row per-channel curves.
 */
public class XpRollFilter extends MultiTextureFilter {
    /**
     * Each vignette lookup uses its own channel, and the vec3 constructor reads all three
     * vignetted channels before texel is replaced. The order of lines within a block therefore
     * does not matter, but swapping the two blocks would change the result.
     */
    public XpRollFilter(Context context) {
        // The vignette is read as in EarlyBird (x = d, y = the channel value). The map's rows are read
        // as in 1977: red at y=1/6, green at 1/2, blue at 5/6.
        super(context, "\n precision lowp float;\n \n varying highp vec2 textureCoordinate;\n \n uniform sampler2D inputImageTexture;\n uniform sampler2D inputImageTexture2; //vignette\n uniform sampler2D inputImageTexture3; //map\n \n void main()\n {\n     vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n     \n     vec2 lookup;\n     vec2 tc = (2.0 * textureCoordinate) - 1.0;\n     float d = dot(tc, tc);\n     lookup = vec2(d, texel.r);\n     texel.r = texture2D(inputImageTexture2, lookup).r;\n     lookup.y = texel.g;\n     texel.g = texture2D(inputImageTexture2, lookup).g;\n     lookup.y = texel.b;\n     texel.b = texture2D(inputImageTexture2, lookup).b;\n     \n     texel = vec3(\n                  texture2D(inputImageTexture3, vec2(texel.r, .16666)).r,\n                  texture2D(inputImageTexture3, vec2(texel.g, .5)).g,\n                  texture2D(inputImageTexture3, vec2(texel.b, .83333)).b);\n     \n     gl_FragColor = vec4(texel, 1.0);\n }\n");
        loadLookupImages();
    }

    /**
     * The order matches the shader's labels for inputImageTexture2 through 3: vignette, map.
     */
    private void loadLookupImages() {
        // The vignette must come first to match its slot, inputImageTexture2.
        addTexture(R.drawable.vignette_map);
        addTexture(R.drawable.xproll_map);
    }
}
