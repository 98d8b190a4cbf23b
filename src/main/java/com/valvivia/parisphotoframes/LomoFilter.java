package com.valvivia.parisphotoframes;

import android.content.Context;

/**
 * Lomo look: strong per-channel curves, then a two-dimensional vignette.
 */
public class LomoFilter extends MultiTextureFilter {
    /**
     * Example: halfway to a side edge d is 0.25. At a corner d is 2, which CLAMP_TO_EDGE reads as
     * 1.
     */
    public LomoFilter(Context context) {
        // The vignette map is shared with EarlyBird and read the same way: x = d, the squared distance
        // from the centre (clamped to 1 outside the circle through the edge midpoints), and y = the
        // channel value.
        super(context, "\n precision lowp float;\n \n varying highp vec2 textureCoordinate;\n \n uniform sampler2D inputImageTexture;\n uniform sampler2D inputImageTexture2; //map\n uniform sampler2D inputImageTexture3; //vignette\n \n void main()\n {\n     vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n     \n     vec2 lookup;\n     lookup.y = 0.5;\n     lookup.x = texel.r;\n     texel.r = texture2D(inputImageTexture2, lookup).r;\n     lookup.x = texel.g;\n     texel.g = texture2D(inputImageTexture2, lookup).g;\n     lookup.x = texel.b;\n     texel.b = texture2D(inputImageTexture2, lookup).b;\n     \n     vec2 tc = (2.0 * textureCoordinate) - 1.0;\n     float d = dot(tc, tc);\n     lookup = vec2(d, texel.r);\n     texel.r = texture2D(inputImageTexture3, lookup).r;\n     lookup.y = texel.g;\n     texel.g = texture2D(inputImageTexture3, lookup).g;\n     lookup.y = texel.b;\n     texel.b = texture2D(inputImageTexture3, lookup).b;\n     \n     gl_FragColor = vec4(texel, 1.0);\n }\n");
        loadLookupImages();
    }

    /**
     * The order matches the shader's labels for inputImageTexture2 through 3: map, vignette.
     */
    private void loadLookupImages() {
        // The curves run first, so the vignette reads the curved values.
        addTexture(R.drawable.lomo_map);
        addTexture(R.drawable.vignette_map);
    }
}
