package com.valvivia.parisphotoframes;

import android.content.Context;

/**
 * Sutro look: a vignette, half the colour faded, a metal-keyed soft light, an edge burn and
 * curves.
 */
public class SutroFilter extends MultiTextureFilter {
    /**
     * d runs from 0 at the centre to 1 at the edge midpoints and 2 at the corners. The half fade
     * moves each channel halfway to grey: red .6 with luminance .519 becomes about .56. An
     * edge-burn texel of .8 takes a channel of .5 to .4.
     */
    public SutroFilter(Context context) {
        // The vignette is read as in EarlyBird (x = d, y = the channel value). The metal texture and
        // the edge burn are full-frame images read at the pixel's coordinate; the burn multiplies, so
        // white leaves the photo unchanged.
        super(context, "\n precision lowp float;\n \n varying highp vec2 textureCoordinate;\n \n uniform sampler2D inputImageTexture;\n uniform sampler2D inputImageTexture2; //vignette\n uniform sampler2D inputImageTexture3; //metal\n uniform sampler2D inputImageTexture4; //softLight\n uniform sampler2D inputImageTexture5; //edgeBurn\n uniform sampler2D inputImageTexture6; //curves\n \n const vec3 luma = vec3(.3, .59, .11);\n \n void main()\n {\n     vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n     \n     vec2 lookup;\n     vec2 tc = (2.0 * textureCoordinate) - 1.0;\n     float d = dot(tc, tc);\n     lookup = vec2(d, texel.r);\n     texel.r = texture2D(inputImageTexture2, lookup).r;\n     lookup.y = texel.g;\n     texel.g = texture2D(inputImageTexture2, lookup).g;\n     lookup.y = texel.b;\n     texel.b = texture2D(inputImageTexture2, lookup).b;\n     \n     texel = mix(vec3(dot(texel, luma)), texel, .5);\n     \n     vec3 metal = texture2D(inputImageTexture3, textureCoordinate).rgb;\n     texel.r = texture2D(inputImageTexture4, vec2(metal.r, texel.r)).r;\n     texel.g = texture2D(inputImageTexture4, vec2(metal.g, texel.g)).g;\n     texel.b = texture2D(inputImageTexture4, vec2(metal.b, texel.b)).b;\n     \n     texel *= texture2D(inputImageTexture5, textureCoordinate).rgb;\n     \n     lookup.y = 0.5;\n     lookup.x = texel.r;\n     texel.r = texture2D(inputImageTexture6, lookup).r;\n     lookup.x = texel.g;\n     texel.g = texture2D(inputImageTexture6, lookup).g;\n     lookup.x = texel.b;\n     texel.b = texture2D(inputImageTexture6, lookup).b;\n     \n     gl_FragColor = vec4(texel, 1.0);\n }\n");
        loadLookupImages();
    }

    /**
     * The order matches the shader's labels for inputImageTexture2 through 6: vignette, metal,
     * softLight, edgeBurn, curves.
     */
    private void loadLookupImages() {
        // metal and soft_light also feed Toaster, where they take slots 2 and 3; here they are 3
        // and 4, after the vignette.
        addTexture(R.drawable.vignette_map);
        addTexture(R.drawable.metal);
        addTexture(R.drawable.soft_light);
        addTexture(R.drawable.edge_burn);
        addTexture(R.drawable.sutro_curves);
    }
}
