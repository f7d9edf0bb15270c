#!/usr/bin/env python3
"""Android steps of the Maven build (no Gradle, no Android SDK here).

Usage: android_build.py BASEDIR BUILDDIR
1. Unpacks each AAR that Maven copied to BUILDDIR/aars (and BUILDDIR/test-aars): its classes.jar and
   libs/*.jar go into BUILDDIR/classes (test-only AARs into BUILDDIR/test-classes), its res/ is kept.
2. Rewrites the two aapt2-era constructs that Debian's aapt (v1) rejects in those res folders.
3. Runs aapt once over the app's res and every AAR's res: BUILDDIR/resources.ap_, BUILDDIR/R.txt and
   the app's R.java.
4. Writes each library's own R class (library code reads <its package>.R) from its R.txt, with the ids
   from the app's R.txt.
5. Writes com/android/tools/test_config.properties, which tells Robolectric where the resources are.
"""
import glob, hashlib, os, re, subprocess, sys, zipfile

base, build = sys.argv[1], sys.argv[2]
APP_PACKAGE = "com.tornevio.rabbit.print"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
manifest = os.path.join(base, "src/main/AndroidManifest.xml")
gen = os.path.join(build, "generated-sources/r")
unpacked = os.path.join(build, "aar")


def unpack(aar, classes_dir):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(unpacked, name)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    jars = [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs/*.jar"))
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if entry.endswith(".class") and not entry.endswith("module-info.class"):
                        z.extract(entry, classes_dir)
    return out


def patch_res(res):
    for path in glob.glob(os.path.join(res, "values*/*.xml")):
        text = open(path, encoding="utf-8").read()
        new = re.sub(r"<id name=(\"[^\"]*\")\s*/>", r'<item type="id" name=\1/>', text)
        new = re.sub(r'<attr format="[^"]*" (name="android:[^"]*")', r"<attr \1", new)
        new = re.sub(r'(<attr name="android:[^"]*")\s+format="[^"]*"', r"\1", new)
        if new != text:
            open(path, "w", encoding="utf-8").write(new)


def package_of(folder):
    path = os.path.join(folder, "AndroidManifest.xml")
    if not os.path.exists(path):
        return None
    m = re.search(r'package="([^"]+)"', open(path, encoding="utf-8").read())
    return m.group(1) if m else None


main_aars = sorted(glob.glob(os.path.join(build, "aars/*.aar")))
main_names = {os.path.basename(a) for a in main_aars}
test_aars = [a for a in sorted(glob.glob(os.path.join(build, "test-aars/*.aar")))
             if os.path.basename(a) not in main_names]
classes = os.path.join(build, "classes")
test_classes = os.path.join(build, "test-classes")
libraries = [unpack(a, classes) for a in main_aars]
for a in test_aars:
    unpack(a, test_classes)

res_dirs = [os.path.join(base, "src/main/res")]
for lib in libraries:
    res = os.path.join(lib, "res")
    if os.path.isdir(res) and os.listdir(res):
        patch_res(res)
        res_dirs.append(res)

os.makedirs(gen, exist_ok=True)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK,
       "--output-text-symbols", build, "-J", gen, "-F", os.path.join(build, "resources.ap_")]
for res in res_dirs:
    cmd += ["-S", res]
assets = os.path.join(base, "src/main/assets")
if os.path.isdir(assets):
    cmd += ["-A", assets]
subprocess.run(cmd, check=True)

# ids of the app's merged resources, keyed by (type, name)
ids = {}
for line in open(os.path.join(build, "R.txt"), encoding="utf-8"):
    kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
    ids[(rtype, name)] = (kind, value)

fields = {}
for lib in libraries:
    pkg = package_of(lib)
    rtxt = os.path.join(lib, "R.txt")
    if not pkg or pkg == APP_PACKAGE or not os.path.exists(rtxt):
        continue
    for line in open(rtxt, encoding="utf-8"):
        parts = line.rstrip("\n").split(" ", 3)
        if len(parts) == 4 and (parts[1], parts[2]) in ids:
            fields.setdefault(pkg, {}).setdefault(parts[1], {})[parts[2]] = ids[(parts[1], parts[2])]

for pkg, types in fields.items():
    out = os.path.join(gen, *pkg.split("."))
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "R.java"), "w", encoding="utf-8") as f:
        f.write("package %s;\n\npublic final class R {\n" % pkg)
        for rtype, names in sorted(types.items()):
            f.write("  public static final class %s {\n" % rtype)
            for name, (kind, value) in sorted(names.items()):
                if kind == "int[]":
                    f.write("    public static int[] %s = %s;\n" % (name, value))
                else:
                    f.write("    public static int %s = %s;\n" % (name, value))
            f.write("  }\n")
        f.write("}\n")

# The hosts file that points the app's host names at this machine (stubs/hosts). A build in another
# folder than target/ gets its own loopback address, so that builds running side by side each have
# their own stand-in servers.
loopback = "127.0.0.1"
if os.path.basename(os.path.normpath(build)) != "target":
    digest = hashlib.md5(build.encode()).digest()
    loopback = "127.%d.%d.%d" % (1 + digest[0] % 250, digest[1], 2 + digest[2] % 250)
with open(os.path.join(build, "hosts"), "w", encoding="utf-8") as f:
    for line in open(os.path.join(base, "stubs/hosts"), encoding="utf-8"):
        f.write(line if "localhost" in line else line.replace("127.0.0.1", loopback))

config = os.path.join(test_classes, "com/android/tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
    f.write("android_resource_apk=%s\n" % os.path.join(build, "resources.ap_"))
    f.write("android_merged_manifest=%s\n" % manifest)
    f.write("android_custom_package=%s\n" % APP_PACKAGE)
