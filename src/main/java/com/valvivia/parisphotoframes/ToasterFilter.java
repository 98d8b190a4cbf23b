package com.valvivia.parisphotoframes;

import android.content.Context;

/**
 * Toaster look: a metal-keyed soft light, curves, then a warm overlay that deepens towards the
 * edges.
 */
public class ToasterFilter extends MultiTextureFilter {
    /**
     * The curves read the soft-lit value and the warm overlay reads the curved one, so moving a
     * block changes the look. A pixel halfway from the centre to a corner has tc = (.5, .5), d =
     * .5 and an overlay x of .25.
     */
    public ToasterFilter(Context context) {
        // The soft-light table takes x from the full-frame metal texel and y from the channel value.
        // The warm overlay is read with x = d/2 (0 at the centre, 1 at the corners) and y = the
        // channel value.
        super(context, "\n precision lowp float;\n \n varying highp vec2 textureCoordinate;\n \n uniform sampler2D inputImageTexture;\n uniform sampler2D inputImageTexture2; //metal\n uniform sampler2D inputImageTexture3; //softLight\n uniform sampler2D inputImageTexture4; //curves\n uniform sampler2D inputImageTexture5; //overlayWarm\n \n void main()\n {\n     vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n     \n     vec3 metal = texture2D(inputImageTexture2, textureCoordinate).rgb;\n     texel.r = texture2D(inputImageTexture3, vec2(metal.r, texel.r)).r;\n     texel.g = texture2D(inputImageTexture3, vec2(metal.g, texel.g)).g;\n     texel.b = texture2D(inputImageTexture3, vec2(metal.b, texel.b)).b;\n     \n     vec2 lookup;\n     lookup.y = 0.5;\n     lookup.x = texel.r;\n     texel.r = texture2D(inputImageTexture4, lookup).r;\n     lookup.x = texel.g;\n     texel.g = texture2D(inputImageTexture4, lookup).g;\n     lookup.x = texel.b;\n     texel.b = texture2D(inputImageTexture4, lookup).b;\n     \n     vec2 tc = (2.0 * textureCoordinate) - 1.0;\n     float d = dot(tc, tc);\n     lookup.x = d * .5;\n     lookup.y = texel.r;\n     texel.r = texture2D(inputImageTexture5, lookup).r;\n     lookup.y = texel.g;\n     texel.g = texture2D(inputImageTexture5, lookup).g;\n     lookup.y = texel.b;\n     texel.b = texture2D(inputImageTexture5, lookup).b;\n     \n     gl_FragColor = vec4(texel, 1.0);\n }\n");
        loadLookupImages();
    }

    /**
     * The order matches the shader's labels for inputImageTexture2 through 5: metal, softLight,
     * curves, overlayWarm.
     */
    private void loadLookupImages() {
        // Dropping or swapping a line shifts every later table by one slot.
        addTexture(R.drawable.metal);
        addTexture(R.drawable.soft_light);
        addTexture(R.drawable.toaster_curves);
        addTexture(R.drawable.toaster_overlay_map);
    }
}
