/*
 * Build step: marks class files of major version 51 (Java 7) that carry no StackMapTable as major 50 (Java 6), so the
 * JVM checks them with its type-inferring verifier. Umeng's SDK is compiled that way and fails verification
 * otherwise. Java 7 output has no invokedynamic, so the change is safe. Usage: java Java7FrameFix.java <dir>...
 */
import java.io.IOException;
import java.nio.file.*;
import java.util.stream.Stream;

public class Java7FrameFix {
    public static void main(String[] args) throws IOException {
        int marked = 0;
        for (String dir : args) {
            Path root = Paths.get(dir);
            if (!Files.isDirectory(root)) continue;
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    byte[] b = Files.readAllBytes(p);
                    if (b.length > 8 && b[7] == 51 && !new String(b, java.nio.charset.StandardCharsets.ISO_8859_1).contains("StackMapTable")) {
                        b[7] = 50;
                        Files.write(p, b);
                        marked++;
                    }
                }
            }
        }
        System.out.println("marked " + marked + " class file(s)");
    }
}
