package com.valvivia.parisphotoframes;

import android.content.Context;

/**
 * Rise look: a luminance-driven overlay mixed at 60%, a soft centre blowout, then a final map.
 */
public class RiseFilter extends MultiTextureFilter {
    /**
     * Worked blowout weights: smoothstep(0, 1.5, 1) = 20/27 ≈ .74 at the edge midpoints, 0 at the
     * centre (pure blowout sample), and 1 from d = 1.5 outwards, corners included. The overlay mix
     * at .6 takes a red of .5 with an overlaid .8 to .68.
     */
    public RiseFilter(Context context) {
        // The overlay table takes x from the photo's luminance and y from the channel value. The
        // blowout weight smoothstep(0, 1.5, d) falls off more slowly than Brannan's, so the edge
        // midpoints (d=1) still keep about a quarter of the blowout sample.
        super(context, "\n precision lowp float;\n \n varying highp vec2 textureCoordinate;\n \n uniform sampler2D inputImageTexture;\n uniform sampler2D inputImageTexture2; //blowout\n uniform sampler2D inputImageTexture3; //overlay\n uniform sampler2D inputImageTexture4; //map\n \n const vec3 luma = vec3(.3, .59, .11);\n \n void main()\n {\n     vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n     \n     vec2 lookup;\n     vec3 overlaid = texel;\n     lookup.x = dot(texel, luma);\n     lookup.y = texel.r;\n     overlaid.r = texture2D(inputImageTexture3, lookup).r;\n     lookup.y = texel.g;\n     overlaid.g = texture2D(inputImageTexture3, lookup).g;\n     lookup.y = texel.b;\n     overlaid.b = texture2D(inputImageTexture3, lookup).b;\n     texel = mix(texel, overlaid, .6);\n     \n     vec2 tc = (2.0 * textureCoordinate) - 1.0;\n     float d = dot(tc, tc);\n     vec3 sampled;\n     lookup.y = 0.5;\n     lookup.x = texel.r;\n     sampled.r = texture2D(inputImageTexture2, lookup).r;\n     lookup.x = texel.g;\n     sampled.g = texture2D(inputImageTexture2, lookup).g;\n     lookup.x = texel.b;\n     sampled.b = texture2D(inputImageTexture2, lookup).b;\n     texel = mix(sampled, texel, smoothstep(0.0, 1.5, d));\n     \n     lookup.y = 0.5;\n     lookup.x = texel.r;\n     texel.r = texture2D(inputImageTexture4, lookup).r;\n     lookup.x = texel.g;\n     texel.g = texture2D(inputImageTexture4, lookup).g;\n     lookup.x = texel.b;\n     texel.b = texture2D(inputImageTexture4, lookup).b;\n     \n     gl_FragColor = vec4(texel, 1.0);\n }\n");
        loadLookupImages();
    }

    /**
     * The order matches the shader's labels for inputImageTexture2 through 4: blowout, overlay, map.
     */
    private void loadLookupImages() {
        // Sierra uses blowout_map and overlay_map in other slots, so each line here must stay
        // where the shader's label puts it.
        addTexture(R.drawable.blowout_map);
        addTexture(R.drawable.overlay_map);
        addTexture(R.drawable.rise_map);
    }
}
