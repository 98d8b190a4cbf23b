package com.valvivia.parisphotoframes;

import android.content.Context;

/**
 * Valencia look: a per-channel map, then a gradient tint chosen by luminance.
 */
public class ValenciaFilter extends MultiTextureFilter {
    /**
     * lookup.x stays fixed while y steps through the channels, so all three use one luminance. A
     * mapped texel (.6, .5, .4) reads the gradient at x = .519 for red, green and blue, with y =
     * .6, .5 and .4.
     */
    public ValenciaFilter(Context context) {
        // The gradient map is a two-dimensional table: x is the luminance of the mapped texel, taken
        // once before any channel changes, and y is the channel value.
        super(context, "\n precision lowp float;\n \n varying highp vec2 textureCoordinate;\n \n uniform sampler2D inputImageTexture;\n uniform sampler2D inputImageTexture2; //map\n uniform sampler2D inputImageTexture3; //gradientMap\n \n const vec3 luma = vec3(.3, .59, .11);\n \n void main()\n {\n     vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n     \n     vec2 lookup;\n     lookup.y = 0.5;\n     lookup.x = texel.r;\n     texel.r = texture2D(inputImageTexture2, lookup).r;\n     lookup.x = texel.g;\n     texel.g = texture2D(inputImageTexture2, lookup).g;\n     lookup.x = texel.b;\n     texel.b = texture2D(inputImageTexture2, lookup).b;\n     \n     lookup.x = dot(texel, luma);\n     lookup.y = texel.r;\n     texel.r = texture2D(inputImageTexture3, lookup).r;\n     lookup.y = texel.g;\n     texel.g = texture2D(inputImageTexture3, lookup).g;\n     lookup.y = texel.b;\n     texel.b = texture2D(inputImageTexture3, lookup).b;\n     \n     gl_FragColor = vec4(texel, 1.0);\n }\n");
        loadLookupImages();
    }

    /**
     * The order matches the shader's labels for inputImageTexture2 through 3: map, gradientMap.
     */
    private void loadLookupImages() {
        // The map must come first because the gradient step reads the mapped texel.
        addTexture(R.drawable.valencia_map);
        addTexture(R.drawable.valencia_gradient_map);
    }
}
