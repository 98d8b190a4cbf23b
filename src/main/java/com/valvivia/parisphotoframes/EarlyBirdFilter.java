/*
 * Applies a colour filter with a darkened or lightened surround. The shader given to
 * MultiTextureFilter runs each pixel through per-channel curves, a grey-keyed colour lookup, a
 * saturation matrix, a distance-keyed 2-D lookup, a centre-weighted blend and a final per-channel
 * remap. loadLookupImages then adds the five images the shader samples as inputImageTexture2 to
 * inputImageTexture6.
 */
package com.valvivia.parisphotoframes;

import android.content.Context;

public class EarlyBirdFilter extends MultiTextureFilter {
    public EarlyBirdFilter(Context context) {
        // The overlay step reads texture 3 at the same x for all three channels, namely the grey
        // value (weights 0.3, 0.59, 0.11, which sum to 1). This turns one grey into a colour,
        // which is mixed half and half with the curved texel before the matrix. The texture 4
        // lookup is 2-D, with x held at d, the squared centre distance, and y set to each channel
        // in turn. The blend weight is smoothstep(0, 1.25, pow(d, 1.35) / 1.65). At d = 0 it is 0,
        // so the centre takes the texture 5 sample fully. At d = 1 the input is about 0.61, giving
        // about 0.48. At d = 2 the input is about 1.55, past 1.25, so the corners keep the texel.
        super(context, "\n precision lowp float;\n \n varying highp vec2 textureCoordinate;\n \n uniform sampler2D inputImageTexture;\n uniform sampler2D inputImageTexture2; //earlyBirdCurves\n uniform sampler2D inputImageTexture3; //earlyBirdOverlay\n uniform sampler2D inputImageTexture4; //vig\n uniform sampler2D inputImageTexture5; //earlyBirdBlowout\n uniform sampler2D inputImageTexture6; //earlyBirdMap\n \n const mat3 saturate = mat3(\n                            1.210300,\n                            -0.089700,\n                            -0.091000,\n                            -0.176100,\n                            1.123900,\n                            -0.177400,\n                            -0.034200,\n                            -0.034200,\n                            1.265800);\n const vec3 rgbPrime = vec3(0.25098, 0.14640522, 0.0); \n const vec3 desaturate = vec3(.3, .59, .11);\n \n void main()\n {\n     \n     vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n     \n     \n     vec2 lookup;    \n     lookup.y = 0.5;\n     \n     lookup.x = texel.r;\n     texel.r = texture2D(inputImageTexture2, lookup).r;\n     \n     lookup.x = texel.g;\n     texel.g = texture2D(inputImageTexture2, lookup).g;\n     \n     lookup.x = texel.b;\n     texel.b = texture2D(inputImageTexture2, lookup).b;\n     \n     float desaturatedColor;\n     vec3 result;\n     desaturatedColor = dot(desaturate, texel);\n     \n     \n     lookup.x = desaturatedColor;\n     result.r = texture2D(inputImageTexture3, lookup).r;\n     lookup.x = desaturatedColor;\n     result.g = texture2D(inputImageTexture3, lookup).g;\n     lookup.x = desaturatedColor;\n     result.b = texture2D(inputImageTexture3, lookup).b;\n     \n     texel = saturate * mix(texel, result, .5);\n     \n     vec2 tc = (2.0 * textureCoordinate) - 1.0;\n     float d = dot(tc, tc);\n     \n     vec3 sampled;\n     lookup.y = .5;\n     \n     /*\n      lookup.x = texel.r;\n      sampled.r = texture2D(inputImageTexture4, lookup).r;\n      \n      lookup.x = texel.g;\n      sampled.g = texture2D(inputImageTexture4, lookup).g;\n      \n      lookup.x = texel.b;\n      sampled.b = texture2D(inputImageTexture4, lookup).b;\n      \n      float value = smoothstep(0.0, 1.25, pow(d, 1.35)/1.65);\n      texel = mix(texel, sampled, value);\n      */\n     \n     //---\n     \n     lookup = vec2(d, texel.r);\n     texel.r = texture2D(inputImageTexture4, lookup).r;\n     lookup.y = texel.g;\n     texel.g = texture2D(inputImageTexture4, lookup).g;\n     lookup.y = texel.b;\n     texel.b\t= texture2D(inputImageTexture4, lookup).b;\n     float value = smoothstep(0.0, 1.25, pow(d, 1.35)/1.65);\n     \n     //---\n     \n     lookup.x = texel.r;\n     sampled.r = texture2D(inputImageTexture5, lookup).r;\n     lookup.x = texel.g;\n     sampled.g = texture2D(inputImageTexture5, lookup).g;\n     lookup.x = texel.b;\n     sampled.b = texture2D(inputImageTexture5, lookup).b;\n     texel = mix(sampled, texel, value);\n     \n     \n     lookup.x = texel.r;\n     texel.r = texture2D(inputImageTexture6, lookup).r;\n     lookup.x = texel.g;\n     texel.g = texture2D(inputImageTexture6, lookup).g;\n     lookup.x = texel.b;\n     texel.b = texture2D(inputImageTexture6, lookup).b;\n     \n     gl_FragColor = vec4(texel, 1.0);\n }\n");
        loadLookupImages();
    }

    private void loadLookupImages() {
        // The order of these calls follows the sampler comments in the shader: curves, overlay,
        // vignette, blowout, map.
        addTexture(R.drawable.earlybird_curves);
        addTexture(R.drawable.earlybird_overlay_map);
        addTexture(R.drawable.vignette_map);
        addTexture(R.drawable.earlybird_blowout);
        addTexture(R.drawable.earlybird_map);
    }
}
