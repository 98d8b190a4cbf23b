package com.valvivia.parisphotoframes;

import android.content.Context;

/**
 * Walden look: a per-channel map, then a vignette blended in at 70%.
 */
public class WaldenFilter extends MultiTextureFilter {
    /**
     * The vignette reads the mapped texel, and its results go to a separate vignetted, so every
     * lookup still sees mapped values. A mapped .5 with a vignetted .3 gives .5 + .7*(.3 - .5) =
     * .36.
     */
    public WaldenFilter(Context context) {
        // The vignette is read as in EarlyBird (x = d, clamped to 1 outside the circle through the
        // edge midpoints, y = the channel value) and mixed back with the mapped texel at .7.
        super(context, "\n precision lowp float;\n \n varying highp vec2 textureCoordinate;\n \n uniform sampler2D inputImageTexture;\n uniform sampler2D inputImageTexture2; //map\n uniform sampler2D inputImageTexture3; //vignette\n \n void main()\n {\n     vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n     \n     vec2 lookup;\n     lookup.y = 0.5;\n     lookup.x = texel.r;\n     texel.r = texture2D(inputImageTexture2, lookup).r;\n     lookup.x = texel.g;\n     texel.g = texture2D(inputImageTexture2, lookup).g;\n     lookup.x = texel.b;\n     texel.b = texture2D(inputImageTexture2, lookup).b;\n     \n     vec2 tc = (2.0 * textureCoordinate) - 1.0;\n     float d = dot(tc, tc);\n     vec3 vignetted;\n     lookup = vec2(d, texel.r);\n     vignetted.r = texture2D(inputImageTexture3, lookup).r;\n     lookup.y = texel.g;\n     vignetted.g = texture2D(inputImageTexture3, lookup).g;\n     lookup.y = texel.b;\n     vignetted.b = texture2D(inputImageTexture3, lookup).b;\n     texel = mix(texel, vignetted, .7);\n     \n     gl_FragColor = vec4(texel, 1.0);\n }\n");
        loadLookupImages();
    }

    /**
     * The order matches the shader's labels for inputImageTexture2 through 3: map, vignette.
     */
    private void loadLookupImages() {
        // vignette_map is the same image Sutro and XpRoll use.
        addTexture(R.drawable.walden_map);
        addTexture(R.drawable.vignette_map);
    }
}
