// Build tool: kotlin-android-extensions is published for kotlin-compiler-embeddable, which moves
// IntelliJ's classes under org.jetbrains.kotlin.com.intellij; kotlin-maven-plugin runs the plain
// compiler. This copies the plugin jar with those names pointed back at com.intellij, by rewriting
// the UTF-8 entries of each class file's constant pool.
import java.io.*;
import java.util.zip.*;

public class RewritePlugin {
    public static void main(String[] args) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] bytes = in.readAllBytes();
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(e.getName().endsWith(".class") ? rewrite(bytes) : bytes);
            }
        }
    }

    static byte[] rewrite(byte[] bytes) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        out.writeLong(in.readLong());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            if (tag == 1) {
                out.writeUTF(in.readUTF().replace("org/jetbrains/kotlin/com/intellij/", "com/intellij/")
                        .replace("org.jetbrains.kotlin.com.intellij.", "com.intellij."));
                continue;
            }
            int size = tag == 15 ? 3 : tag == 7 || tag == 8 || tag == 16 || tag == 19 || tag == 20 ? 2 : tag == 5 || tag == 6 ? 8 : 4;
            if (size == 8) i++;
            out.write(in.readNBytes(size));
        }
        out.write(in.readAllBytes());
        return buffer.toByteArray();
    }
}
