package com.valvivia.parisphotoframes;

import android.content.Context;

/**
 * Sierra look: a soft map, a fifth of the colour faded out, an overlay by luminance and a centre
 * blowout.
 */
public class SierraFilter extends MultiTextureFilter {
    /**
     * The luma weights sum to 1, so the fade leaves l unchanged, and the overlay's x is also the
     * faded texel's luminance. smoothstep(0, 1, d) is .5 at d = .5 and 1 from the edge midpoints
     * outwards, so only the circle through them gets any blowout.
     */
    public SierraFilter(Context context) {
        // Mixing from the grey of the same luminance with a weight of .8 keeps four fifths of the
        // colour. The overlay table takes x from that luminance and y from the channel value; the
        // blowout is weighted by smoothstep(0,1,d) as in Brannan.
        super(context, "\n precision lowp float;\n \n varying highp vec2 textureCoordinate;\n \n uniform sampler2D inputImageTexture;\n uniform sampler2D inputImageTexture2; //map\n uniform sampler2D inputImageTexture3; //overlay\n uniform sampler2D inputImageTexture4; //blowout\n \n const vec3 luma = vec3(.3, .59, .11);\n \n void main()\n {\n     vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n     \n     vec2 lookup;\n     lookup.y = 0.5;\n     lookup.x = texel.r;\n     texel.r = texture2D(inputImageTexture2, lookup).r;\n     lookup.x = texel.g;\n     texel.g = texture2D(inputImageTexture2, lookup).g;\n     lookup.x = texel.b;\n     texel.b = texture2D(inputImageTexture2, lookup).b;\n     \n     float l = dot(texel, luma);\n     texel = mix(vec3(l), texel, .8);\n     lookup.x = l;\n     lookup.y = texel.r;\n     texel.r = texture2D(inputImageTexture3, lookup).r;\n     lookup.y = texel.g;\n     texel.g = texture2D(inputImageTexture3, lookup).g;\n     lookup.y = texel.b;\n     texel.b = texture2D(inputImageTexture3, lookup).b;\n     \n     vec2 tc = (2.0 * textureCoordinate) - 1.0;\n     float d = dot(tc, tc);\n     vec3 sampled;\n     lookup.y = 0.5;\n     lookup.x = texel.r;\n     sampled.r = texture2D(inputImageTexture4, lookup).r;\n     lookup.x = texel.g;\n     sampled.g = texture2D(inputImageTexture4, lookup).g;\n     lookup.x = texel.b;\n     sampled.b = texture2D(inputImageTexture4, lookup).b;\n     texel = mix(sampled, texel, smoothstep(0.0, 1.0, d));\n     \n     gl_FragColor = vec4(texel, 1.0);\n }\n");
        loadLookupImages();
    }

    /**
     * The order matches the shader's labels for inputImageTexture2 through 4: map, overlay, blowout.
     */
    private void loadLookupImages() {
        // These are the same two images as Rise's overlay and blowout: overlay is slot 3 in both,
        // but blowout moves to slot 4 here.
        addTexture(R.drawable.sierra_map);
        addTexture(R.drawable.overlay_map);
        addTexture(R.drawable.blowout_map);
    }
}
