// Run by the pom through the java source launcher: Google's Jetifier (default mapping) rewrites
// android.support.* references to androidx.* in each AAR/JAR of the given directory, in place.
// Like Gradle's enableJetifier, it skips androidx.* libraries and libraries with no support references.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

public class Jetify {
    public static void main(String[] args) throws Exception {
        // The directory comes from args[0]; rewritten copies are written under its .jetified
        // subdirectory first and only then moved over the originals.
        File dir = new File(args[0]), tmp = new File(dir, ".jetified");
        Set<FileMapping> map = new HashSet<>();
        // listFiles gives null when the path is not a readable directory, which the loop below
        // treats as no libraries.
        File[] libs = dir.listFiles((d, n) -> n.endsWith(".aar") || n.endsWith(".jar"));
        for (File f : libs == null ? new File[0] : libs)
            if (!f.getName().startsWith("androidx.") && usesSupport(new FileInputStream(f)))
                map.add(new FileMapping(f, new File(tmp, f.getName())));
        // With nothing to rewrite, the method returns before building the processor, so .jetified
        // is never created.
        if (map.isEmpty()) return;
        // Jetifier's defaults: not reversed, not rewriting the support lib itself, fall back on unknown types
        Processor p = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        p.transform2(map, true, false);
        for (FileMapping m : map) {
            System.out.println("jetified " + m.getFrom().getName());
            // REPLACE_EXISTING is needed because the original library still sits at the target
            // path.
            Files.move(m.getTo().toPath(), m.getFrom().toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // delete only removes an empty directory, which it is once every copy has been moved out.
        tmp.delete();
    }

    static boolean usesSupport(InputStream in) throws IOException {
        // Class files name types in slash form, so a byte search for this prefix finds
        // support-library references.
        byte[] needle = "android/support/".getBytes();
        try (ZipInputStream z = new ZipInputStream(in)) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                // An AAR carries its code in nested JARs, which are scanned recursively; the no-op
                // close keeps the outer ZipInputStream open when the inner try-with-resources
                // ends.
                if (e.getName().endsWith(".jar") && usesSupport(new FilterInputStream(z) { public void close() {} })) return true;
                if (e.getName().endsWith(".class")) {
                    byte[] b = z.readAllBytes();
                    outer:
                    for (int i = 0; i + needle.length <= b.length; i++) {
                        for (int j = 0; j < needle.length; j++) if (b[i + j] != needle[j]) continue outer;
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
