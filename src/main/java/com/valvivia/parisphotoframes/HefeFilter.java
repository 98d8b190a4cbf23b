package com.valvivia.parisphotoframes;

import android.content.Context;

/**
 * Hefe look: an edge burn, a per-channel map, then a soft-light pass keyed by a metal texture.
 */
public class HefeFilter extends MultiTextureFilter {
    /**
     * Example: a channel at 0.8 under an edge-burn texel of 0.5 enters the map at 0.4.
     */
    public HefeFilter(Context context) {
        // The edge burn and the metal texture are full-frame images read at the pixel's own
        // coordinate. The burn multiplies the photo, so white leaves it unchanged. The soft-light
        // table takes x from the metal texel and y from the channel value.
        super(context, "\n precision lowp float;\n \n varying highp vec2 textureCoordinate;\n \n uniform sampler2D inputImageTexture;\n uniform sampler2D inputImageTexture2; //edgeBurn\n uniform sampler2D inputImageTexture3; //map\n uniform sampler2D inputImageTexture4; //softLight\n uniform sampler2D inputImageTexture5; //metal\n \n void main()\n {\n     vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n     \n     texel *= texture2D(inputImageTexture2, textureCoordinate).rgb;\n     \n     vec2 lookup;\n     lookup.y = 0.5;\n     lookup.x = texel.r;\n     texel.r = texture2D(inputImageTexture3, lookup).r;\n     lookup.x = texel.g;\n     texel.g = texture2D(inputImageTexture3, lookup).g;\n     lookup.x = texel.b;\n     texel.b = texture2D(inputImageTexture3, lookup).b;\n     \n     vec3 metal = texture2D(inputImageTexture5, textureCoordinate).rgb;\n     texel.r = texture2D(inputImageTexture4, vec2(metal.r, texel.r)).r;\n     texel.g = texture2D(inputImageTexture4, vec2(metal.g, texel.g)).g;\n     texel.b = texture2D(inputImageTexture4, vec2(metal.b, texel.b)).b;\n     \n     gl_FragColor = vec4(texel, 1.0);\n }\n");
        loadLookupImages();
    }

    /**
     * The order matches the shader's labels for inputImageTexture2 through 5: edgeBurn, map,
     * softLight, metal.
     */
    private void loadLookupImages() {
        // edge_burn and metal are stretched over the whole photo, since they are read at the
        // pixel's own coordinate rather than by value.
        addTexture(R.drawable.edge_burn);
        addTexture(R.drawable.hefe_map);
        addTexture(R.drawable.soft_light);
        addTexture(R.drawable.metal);
    }
}
