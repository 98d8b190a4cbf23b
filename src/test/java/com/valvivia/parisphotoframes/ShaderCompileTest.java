/*
 * Checks that the fragment shader of each listed MultiTextureFilter compiles, by running the
 * external glslangValidator tool on it. It also checks that the shader's highest texture sampler
 * matches the number of lookup images the filter holds. The shader text is read by reflection from
 * GPUImageFilter, and each shader is written to a temporary file. The tool must be on the PATH, or
 * starting the process throws.
 */
package com.valvivia.parisphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/** The shaders run only on a device, so each is compiled here as GLSL ES 1.00 by glslangValidator. */
@RunWith(RobolectricTestRunner.class)
public class ShaderCompileTest {

    @Test
    public void everyFilterShaderCompilesAndGetsATexturePerSampler() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // These are the same 17 filters the Effect strip is expected to list.
        List<MultiTextureFilter> filters = Arrays.asList(new Filter1977(c), new AmaroFilter(c),
                new BrannanFilter(c), new EarlyBirdFilter(c), new HefeFilter(c), new HudsonFilter(c),
                new InkwellFilter(c), new LomoFilter(c), new LordKelvinFilter(c), new NashvilleFilter(c),
                new RiseFilter(c), new SierraFilter(c), new SutroFilter(c), new ToasterFilter(c),
                new ValenciaFilter(c), new WaldenFilter(c), new XpRollFilter(c));
        // mFragmentShader is a private field of GPUImageFilter, so it is read by reflection with
        // access forced on.
        Field shaderField = GPUImageFilter.class.getDeclaredField("mFragmentShader");
        shaderField.setAccessible(true);
        for (MultiTextureFilter filter : filters) {
            String name = filter.getClass().getSimpleName();
            String shader = (String) shaderField.get(filter);
            // The .frag suffix tells glslangValidator which shader stage the file holds.
            File frag = File.createTempFile(name, ".frag");
            frag.deleteOnExit();
            Files.write(frag.toPath(), ("#version 100\n" + shader).getBytes(StandardCharsets.UTF_8));
            Process p = new ProcessBuilder("glslangValidator", frag.getPath()).redirectErrorStream(true).start();
            // The \A delimiter makes the whole output one token; a silent run yields an empty
            // string.
            Scanner s = new Scanner(p.getInputStream()).useDelimiter("\\A");
            String out = s.hasNext() ? s.next() : "";
            // A nonzero exit fails the test, and the message carries the tool's merged output.
            assertEquals(name + ":\n" + out, 0, p.waitFor());

            // MultiTextureFilter binds the n-th added image to inputImageTexture(n+1), so the
            // shader must declare exactly inputImageTexture2 .. (count + 1).
            int count = filter.lookupImages.size();
            // For example, with 2 lookup images the shader must declare inputImageTexture3 and
            // must not mention inputImageTexture4. Only the highest declaration and the absence of
            // the next index are checked.
            assertTrue(name, count > 0 && shader.contains("uniform sampler2D inputImageTexture" + (count + 1) + ";"));
            assertTrue(name, !shader.contains("inputImageTexture" + (count + 2)));
        }
    }
}
