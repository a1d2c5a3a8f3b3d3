/*
 * Copies the jar at the first argument to the path at the second, entry by entry and in order.
 * Each entry ending in .class is parsed with ASM and rewritten so that every type name under the
 * shaded prefix loses its leading org/jetbrains/kotlin/ segment. All other entries are copied byte
 * for byte.
 */
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/** Copies a jar, renaming org.jetbrains.kotlin.com.intellij to com.intellij in its classes. */
public class Remap {
    public static void main(String[] args) throws Exception {
        String shaded = "org/jetbrains/kotlin/com/intellij/";
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                // For example, org/jetbrains/kotlin/com/intellij/psi/PsiFile becomes
                // com/intellij/psi/PsiFile, and a name outside the prefix comes back unchanged.
                return name.startsWith(shaded) ? name.substring("org/jetbrains/kotlin/".length()) : name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // This reads only up to the end of the current entry, so it must run before
                // getNextEntry moves on.
                byte[] bytes = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    // Flags 0 tell ASM not to recompute frames or max stack sizes; the values it
                    // read are written back with their names remapped.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
                    bytes = writer.toByteArray();
                }
                // A fresh entry carries only the name, so the size and CRC are worked out for the
                // rewritten bytes rather than taken from the old entry.
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(bytes);
                out.closeEntry();
            }
        }
    }
}
