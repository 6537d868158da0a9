// Build helper (run by the pom with the JDK's single-file launcher): unpacks the AARs that
// maven-dependency-plugin copied to target/aar. Each AAR's classes.jar and libs/*.jar go into
// target/classes; its res/ into target/aar-res/<name>/res; and target/aar-res/aapt-s.txt and packages.txt get
// the -S options and the --extra-packages list that aapt needs to merge their resources and make their R classes.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class Aars {
    public static void main(String[] args) throws IOException {
        // The three positional arguments are the AAR directory, the classes output directory and
        // the resource output directory, in that order.
        Path aarDir = Paths.get(args[0]), classes = Paths.get(args[1]), resOut = Paths.get(args[2]);
        Files.createDirectories(classes);
        Files.createDirectories(resOut);
        List<String> sArgs = new ArrayList<>();
        // A TreeSet drops duplicate package names and keeps them sorted, so packages.txt is stable
        // from run to run.
        Set<String> packages = new TreeSet<>();
        List<Path> aars = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(aarDir, "*.aar")) { ds.forEach(aars::add); }
        // The directory stream gives no fixed order, so the list is sorted. That fixes the -S
        // order, and which jar's copy of a shared path is written last.
        Collections.sort(aars);
        for (Path aar : aars) {
            // Only a trailing ".aar" is removed, so "lib-1.0.aar" becomes "lib-1.0" and its
            // resources go under resOut/lib-1.0/res.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path res = resOut.resolve(name);
            boolean hasRes = false;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // Any path under libs/ that ends in .jar matches, including one in a nested
                    // folder.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unjar(zip.getInputStream(e), classes);
                    } else if (n.startsWith("res/")) {
                        // The entry keeps its res/ prefix, so files land in <name>/res, the folder
                        // that the -S option below names.
                        copy(zip.getInputStream(e), res.resolve(n));
                        hasRes = true;
                    } else if (n.equals("AndroidManifest.xml")) {
                        String xml = new String(zip.getInputStream(e).readAllBytes(), "UTF-8");
                        // Only the first package attribute in the manifest text is taken. If there
                        // is none, the AAR adds no package.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(xml);
                        if (m.find()) packages.add(m.group(1));
                    }
                }
            }
            // An AAR that has no res/ files gets no -S option.
            if (hasRes) sArgs.add("-S " + res.resolve("res"));
        }
        // Empty lists still write both files, as empty strings.
        Files.writeString(resOut.resolve("aapt-s.txt"), String.join(" ", sArgs));
        Files.writeString(resOut.resolve("packages.txt"), String.join(":", packages));
    }

    static void unjar(InputStream in, Path classes) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // The jar manifest, signature files and module-info.class are skipped. Signature files
            // would not match the merged classes.
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)") || n.equals("module-info.class")) continue;
            // The ZipInputStream stops at the end of the current entry, so copy reads just this
            // entry. Files.copy does not close zin, so the loop can go on to the next entry.
            copy(zin, classes.resolve(n));
        }
    }

    static void copy(InputStream in, Path to) throws IOException {
        // With REPLACE_EXISTING, a file written by a later jar overwrites one of the same path
        // from an earlier jar.
        Files.createDirectories(to.getParent());
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    }
}
