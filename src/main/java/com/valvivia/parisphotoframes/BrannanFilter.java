/*
 * Applies a layered colour filter to an image. The fragment shader handed to MultiTextureFilter
 * remaps each pixel through five lookup images and a saturation matrix, then writes it fully
 * opaque. loadLookupImages adds those five images after the super call, which Java requires to
 * come first.
 */
package com.valvivia.parisphotoframes;

import android.content.Context;

public class BrannanFilter extends MultiTextureFilter {
    public BrannanFilter(Context context) {
        // Each channel is looked up in row y = 0.5 of texture 2, then multiplied by the
        // column-major matrix. d is the squared distance from the centre: 0 at (0.5, 0.5), 1 at an
        // edge midpoint and 2 at a corner. smoothstep(0, 1, d) is 0 at the centre, so the centre
        // takes the texture 3 result fully, and it is 1 wherever d ≥ 1, which keeps the matrix
        // output. Textures 4 and 6 then remap the channels, and texture 5, read by luma, is
        // blended in at one half.
        super(context, "\n precision lowp float;\n \n varying highp vec2 textureCoordinate;\n \n uniform sampler2D inputImageTexture;\n uniform sampler2D inputImageTexture2;  //process\n uniform sampler2D inputImageTexture3;  //blowout\n uniform sampler2D inputImageTexture4;  //contrast\n uniform sampler2D inputImageTexture5;  //luma\n uniform sampler2D inputImageTexture6;  //screen\n \n mat3 saturateMatrix = mat3(\n                            1.105150,\n                            -0.044850,\n                            -0.046000,\n                            -0.088050,\n                            1.061950,\n                            -0.089200,\n                            -0.017100,\n                            -0.017100,\n                            1.132900);\n \n vec3 luma = vec3(.3, .59, .11);\n \n void main()\n {\n     \n     vec3 texel = texture2D(inputImageTexture, textureCoordinate).rgb;\n     \n     vec2 lookup;\n     lookup.y = 0.5;\n     lookup.x = texel.r;\n     texel.r = texture2D(inputImageTexture2, lookup).r;\n     lookup.x = texel.g;\n     texel.g = texture2D(inputImageTexture2, lookup).g;\n     lookup.x = texel.b;\n     texel.b = texture2D(inputImageTexture2, lookup).b;\n     \n     texel = saturateMatrix * texel;\n     \n     \n     vec2 tc = (2.0 * textureCoordinate) - 1.0;\n     float d = dot(tc, tc);\n     vec3 sampled;\n     lookup.y = 0.5;\n     lookup.x = texel.r;\n     sampled.r = texture2D(inputImageTexture3, lookup).r;\n     lookup.x = texel.g;\n     sampled.g = texture2D(inputImageTexture3, lookup).g;\n     lookup.x = texel.b;\n     sampled.b = texture2D(inputImageTexture3, lookup).b;\n     float value = smoothstep(0.0, 1.0, d);\n     texel = mix(sampled, texel, value);\n     \n     lookup.x = texel.r;\n     texel.r = texture2D(inputImageTexture4, lookup).r;\n     lookup.x = texel.g;\n     texel.g = texture2D(inputImageTexture4, lookup).g;\n     lookup.x = texel.b;\n     texel.b = texture2D(inputImageTexture4, lookup).b;\n     \n     \n     lookup.x = dot(texel, luma);\n     texel = mix(texture2D(inputImageTexture5, lookup).rgb, texel, .5);\n\n     lookup.x = texel.r;\n     texel.r = texture2D(inputImageTexture6, lookup).r;\n     lookup.x = texel.g;\n     texel.g = texture2D(inputImageTexture6, lookup).g;\n     lookup.x = texel.b;\n     texel.b = texture2D(inputImageTexture6, lookup).b;\n     \n     gl_FragColor = vec4(texel, 1.0);\n }\n");
        loadLookupImages();
    }

    private void loadLookupImages() {
        // The order of these calls matches the sampler comments in the shader: process, blowout,
        // contrast, luma, screen.
        addTexture(R.drawable.brannan_process);
        addTexture(R.drawable.brannan_blowout);
        addTexture(R.drawable.brannan_contrast);
        addTexture(R.drawable.brannan_luma);
        addTexture(R.drawable.brannan_screen);
    }
}
