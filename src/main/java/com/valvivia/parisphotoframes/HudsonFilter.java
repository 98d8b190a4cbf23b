package com.valvivia.parisphotoframes;

import android.content.Context;

/**
 * Hudson look: an even half blowout, an overlay that deepens towards the edges, then a final map.
 */
public class HudsonFilter extends MultiTextureFilter {
    /**
     * Example: a channel at 0.4 whose blowout gives 0.6 becomes 0.5. The overlay then reads this
     * blended value, so the steps cannot swap.
     */
    public HudsonFilter(Context context) {
        // The blowout is mixed in at one half everywhere. The overlay table is read with x = d/2,
        // which is 0 at the centre, 0.5 at edge midpoints and 1 at corners, and y = the channel value.
        super(context, "\n precision lowp float;\n \n varying highp vec2 textureCoordinate;\n \n uniform sampler2D inputImageTexture;\n uniform sampler2D inputImageTexture2; //blowout\n uniform sampler2D inputImageTexture3; //overlay\n uniform sampler2D inputImageTexture4; //map\n \n void main()\n {\n     vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n     \n     vec2 lookup;\n     vec3 sampled;\n     lookup.y = 0.5;\n     lookup.x = texel.r;\n     sampled.r = texture2D(inputImageTexture2, lookup).r;\n     lookup.x = texel.g;\n     sampled.g = texture2D(inputImageTexture2, lookup).g;\n     lookup.x = texel.b;\n     sampled.b = texture2D(inputImageTexture2, lookup).b;\n     texel = mix(texel, sampled, .5);\n     \n     vec2 tc = (2.0 * textureCoordinate) - 1.0;\n     float d = dot(tc, tc);\n     lookup.x = d * .5;\n     lookup.y = texel.r;\n     texel.r = texture2D(inputImageTexture3, lookup).r;\n     lookup.y = texel.g;\n     texel.g = texture2D(inputImageTexture3, lookup).g;\n     lookup.y = texel.b;\n     texel.b = texture2D(inputImageTexture3, lookup).b;\n     \n     lookup.y = 0.5;\n     lookup.x = texel.r;\n     texel.r = texture2D(inputImageTexture4, lookup).r;\n     lookup.x = texel.g;\n     texel.g = texture2D(inputImageTexture4, lookup).g;\n     lookup.x = texel.b;\n     texel.b = texture2D(inputImageTexture4, lookup).b;\n     \n     gl_FragColor = vec4(texel, 1.0);\n }\n");
        loadLookupImages();
    }

    /**
     * The order matches the shader's labels for inputImageTexture2 through 4: blowout, overlay, map.
     */
    private void loadLookupImages() {
        // blowout_map and overlay_map are shared with Amaro; Amaro reads the overlay x from
        // luminance, Hudson from distance.
        addTexture(R.drawable.blowout_map);
        addTexture(R.drawable.overlay_map);
        addTexture(R.drawable.hudson_map);
    }
}
