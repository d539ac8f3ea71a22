import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by Maven (exec-maven-plugin, phase generate-sources) with the JDK's
 * single-file source launcher:  java tools/AarPrep.java <key=value>...
 *
 *  mainAars=FILE   file written by dependency:build-classpath (compile-scope *.aar, in Maven order)
 *  testAars=FILE   same for test-scope *.aar (e.g. androidx.test:monitor from Robolectric)
 *  work=DIR        where each AAR is exploded (DIR/<group-tail>.<artifact>-<version>/...)
 *  classes=DIR     classes.jar (+ libs/*.jar) of main AARs are unzipped here (target/classes)
 *  testClasses=DIR classes.jar of test AARs are unzipped here (added to Surefire's class path)
 *  manifest, res, assets, gen, apk, aapt, framework (framework-res.apk): inputs/outputs of the aapt call
 */
public class AarPrep {
  public static void main(String[] args) throws Exception {
    Map<String, String> a = new HashMap<>();
    for (String s : args) { int i = s.indexOf('='); a.put(s.substring(0, i), s.substring(i + 1)); }
    Path work = Paths.get(a.get("work"));
    List<Path> mainAars = readList(a.get("mainAars"));
    List<Path> testAars = readList(a.get("testAars"));

    List<String> resDirs = new ArrayList<>(), assetDirs = new ArrayList<>();
    LinkedHashSet<String> packages = new LinkedHashSet<>();
    for (Path aar : mainAars) {
      Path dir = explode(aar, work);
      unzipJars(dir, Paths.get(a.get("classes")));
      if (nonEmpty(dir.resolve("res"))) resDirs.add(dir.resolve("res").toString());
      if (nonEmpty(dir.resolve("assets"))) assetDirs.add(dir.resolve("assets").toString());
      String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
      if (pkg != null) packages.add(pkg);
    }
    for (Path aar : testAars) unzipJars(explode(aar, work), Paths.get(a.get("testClasses")));

    String appPkg = manifestPackage(Paths.get(a.get("manifest")));
    packages.remove(appPkg);
    Files.createDirectories(Paths.get(a.get("gen")));
    Files.createDirectories(Paths.get(a.get("apk")).getParent());

    List<String> cmd = new ArrayList<>(List.of(a.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
        "--auto-add-overlay", "-M", a.get("manifest"), "-I", a.get("framework"),
        "-J", a.get("gen"), "-F", a.get("apk")));
    // first -S wins in aapt 1: the app's res first, then the AARs in Maven's dependency order
    cmd.add("-S"); cmd.add(a.get("res"));
    for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
    if (nonEmpty(Paths.get(a.get("assets")))) { cmd.add("-A"); cmd.add(a.get("assets")); }
    for (String r : assetDirs) { cmd.add("-A"); cmd.add(r); }
    if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
    System.out.println("[AarPrep] " + String.join(" ", cmd));
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    int rc = p.waitFor();
    if (rc != 0) throw new IllegalStateException("aapt failed with exit code " + rc);
  }

  static List<Path> readList(String file) throws IOException {
    List<Path> out = new ArrayList<>();
    if (file == null || !Files.exists(Paths.get(file))) return out;
    for (String s : Files.readString(Paths.get(file)).trim().split(Pattern.quote(File.pathSeparator)))
      if (s.endsWith(".aar")) out.add(Paths.get(s));
    return out;
  }

  static final Set<String> seen = new HashSet<>();

  /** Unzips the local Maven repository/.../<group-tail>/<artifact>/<version>/<file>.aar into work/<group-tail>.<file>/. */
  static Path explode(Path aar, Path work) throws IOException {
    // the group's last segment keeps android.arch.core:runtime and android.arch.lifecycle:runtime apart
    String name = aar.getParent().getParent().getParent().getFileName() + "."
        + aar.getFileName().toString().replaceFirst("\\.aar$", "");
    if (!seen.add(name)) throw new IllegalStateException("two AARs map to " + name);
    Path dir = work.resolve(name);
    unzip(Files.newInputStream(aar), dir, e -> true);
    return dir;
  }

  static void unzipJars(Path aarDir, Path dest) throws IOException {
    List<Path> jars = new ArrayList<>();
    if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
    Path libs = aarDir.resolve("libs");
    if (Files.isDirectory(libs))
      try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) { ds.forEach(jars::add); }
    for (Path jar : jars) unzip(Files.newInputStream(jar), dest, e -> !e.startsWith("META-INF/"));
  }

  interface Filter { boolean keep(String entry); }

  static void unzip(InputStream in, Path dest, Filter f) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(in))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        Path out = dest.resolve(e.getName()).normalize();
        if (!out.startsWith(dest.normalize())) throw new IOException("bad zip entry " + e.getName());
        if (e.isDirectory()) { Files.createDirectories(out); continue; }
        if (!f.keep(e.getName())) continue;
        Files.createDirectories(out.getParent());
        Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static boolean nonEmpty(Path dir) throws IOException {
    if (!Files.isDirectory(dir)) return false;
    try (var s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
  }

  static String manifestPackage(Path manifest) throws IOException {
    if (!Files.exists(manifest)) return null;
    Matcher m = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL)
        .matcher(Files.readString(manifest));
    return m.find() ? m.group(1) : null;
  }
}
