/*
 * Prepares the Android inputs for a plain Java build. main takes the project and build folders and
 * unzips every AAR under build/aar into build/aars, then copies their jars' classes into
 * build/classes. It then runs aapt over the app's and the libraries' resource folders to produce R
 * sources and a resource package, and finally writes a Robolectric test_config.properties. The
 * whole run is skipped when the package is newer than every input and the classes are already
 * unpacked. lastModified feeds that check, unzip serves both AARs and jars, and rewriteIds edits
 * library values files before aapt reads them.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The build's Android step, which Maven has no plugin for here: unpacks the AARs that the pom fetched,
 * unpacks their classes into the output folder (so they are on the compile and test class paths), links the app's and the libraries' resources
 * with Debian's aapt (R classes and the resource package), and writes the test_config.properties that
 * tells Robolectric where the manifest and resources are.
 * Arguments: project folder, build folder.
 */
public class PrepareAndroid {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path project = Paths.get(args[0]).toAbsolutePath(), build = Paths.get(args[1]).toAbsolutePath();
        Path aarDir = build.resolve("aar"), unpacked = build.resolve("aars"), apk = build.resolve("resources.ap_");
        Path manifest = project.resolve("src/main/AndroidManifest.xml"), res = project.resolve("src/main/res");
        List<Path> aars;
        try (Stream<Path> s = Files.list(aarDir)) {
            // Sorted so that the -S order, and the order in which jars overwrite each other's
            // classes, are the same on every run; Files.list throws if build/aar does not exist.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        long newest = Math.max(lastModified(res), Math.max(lastModified(aarDir), lastModified(manifest)));
        // Skips only when the package is at least as new as the newest input and a known AppCompat
        // class is already unpacked, so an emptied classes folder forces a rerun even with a fresh
        // package.
        if (Files.exists(apk) && Files.getLastModifiedTime(apk).toMillis() >= newest
                && Files.exists(build.resolve("classes/androidx/appcompat/app/AppCompatActivity.class"))) {
            return;
        }
        List<Path> jars = new ArrayList<>(), resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = unpacked.resolve(name);
            unzip(aar, dir);
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                    s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                }
            }
            Path libRes = dir.resolve("res");
            // lastModified is 0 when the folder holds no regular file, so an AAR with an empty res
            // folder adds no -S entry and no extra package.
            if (Files.isDirectory(libRes) && lastModified(libRes) > 0) {
                rewriteIds(libRes);
                resDirs.add(libRes);
                String m = Files.readString(dir.resolve("AndroidManifest.xml"));
                // The first package attribute in the library manifest is taken; the LinkedHashSet
                // drops duplicates and keeps first-seen order for the colon-joined list.
                java.util.regex.Matcher pm = java.util.regex.Pattern.compile("package=\"([^\"]+)\"").matcher(m);
                if (pm.find()) packages.add(pm.group(1));
            }
        }
        // Runs only after all AARs are read; with REPLACE_EXISTING, a class present in two jars
        // ends up as the copy from the jar listed later.
        for (Path jar : jars) unzip(jar, build.resolve("classes"));

        Path gen = build.resolve("generated-sources/r");
        Files.createDirectories(gen);
        Path assets = project.resolve("src/main/assets");
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-J", gen.toString(), "-M", manifest.toString(), "-I", FRAMEWORK,
                "-F", apk.toString(), "-S", res.toString()));
        // The app's res folder comes first, so aapt prefers it over library resources of the same
        // name.
        for (Path r : resDirs) {
            cmd.add("-S");
            cmd.add(r.toString());
        }
        packages.remove("com.lorvivo.tv");
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", packages));
        }
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // Deleting the package on failure keeps the freshness check from skipping the next run.
        if (p.waitFor() != 0) {
            Files.deleteIfExists(apk);
            throw new IllegalStateException("aapt failed");
        }

        Path config = build.resolve("generated-test-resources/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_custom_package=com.lorvivo.tv\n");
    }

    /**
     * Newest modification time in milliseconds of any regular file at or under p; 0 for a missing
     * path or one with no files.
     */
    static long lastModified(Path p) throws IOException {
        if (!Files.exists(p)) return 0;
        try (Stream<Path> s = Files.walk(p)) {
            return s.filter(Files::isRegularFile).mapToLong(f -> f.toFile().lastModified()).max().orElse(0);
        }
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                // Skips folder entries, entries whose normalized path falls outside dir, and
                // everything under META-INF/.
                if (e.isDirectory() || !out.startsWith(dir) || e.getName().startsWith("META-INF/")) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** This aapt refuses {@code <id name=".."/>} in values files; it takes the item form. */
    static void rewriteIds(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(f -> f.toString().endsWith(".xml") && f.getParent().getFileName().toString()
                    .startsWith("values")).collect(Collectors.toList())) {
                String text = Files.readString(f);
                // Turns <id name="foo"/> into <item type="id" name="foo"/>; an id element with
                // other attributes or a body is not matched, and a file is written only when
                // something changed.
                String fixed = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                if (!fixed.equals(text)) Files.writeString(f, fixed);
            }
        }
    }

}
