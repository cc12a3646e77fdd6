#!/usr/bin/env python3
"""Run by Maven at generate-sources: unpacks each AAR that Maven copied to target/aars
(classes.jar and libs/*.jar into target/classes, res/ for aapt), then has Debian's aapt
make every R class with final ids and pack the resources into target/resources.ap_,
where Robolectric reads them."""
import glob, os, re, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
PACKAGE = 'com.example.chaoyun'
APPLICATION_ID = 'com.ydmm.healthyar'


def unpack(aar, classes):
    out = os.path.join(TARGET, 'aar', os.path.basename(aar)[:-4])
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/')])
    res = os.path.join(out, 'res')
    # Debian's aapt (API 29) rejects <id name> in values, a format on a framework attribute and
    # a forward @id reference in a layout, and knows no android:lStar.
    for values in glob.glob(os.path.join(res, 'values*', '*.xml')):
        text = open(values, encoding='utf-8').read()
        fixed = re.sub(r'<id name=("[^"]*")\s*/>', r'<item type="id" name=\1/>', text)
        fixed = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', fixed)
        fixed = re.sub(r'<attr format="[^"]*" name="(android:[^"]*)"', r'<attr name="\1"', fixed)
        if fixed != text:
            open(values, 'w', encoding='utf-8').write(fixed)
    for layout in glob.glob(os.path.join(res, 'layout*', '*.xml')):
        text = open(layout, encoding='utf-8').read()
        if '"@id/' in text:
            open(layout, 'w', encoding='utf-8').write(text.replace('"@id/', '"@+id/'))
    manifest = open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read()
    package = re.search(r'package="([^"]+)"', manifest).group(1)
    return (res if os.path.isdir(res) and os.listdir(res) else None), package


def main():
    classes = os.path.join(TARGET, 'classes')
    os.makedirs(classes, exist_ok=True)
    resources, packages = [], set()
    for aar in sorted(glob.glob(os.path.join(TARGET, 'aars', '*.aar'))):
        res, package = unpack(aar, classes)
        packages.add(package)
        if res:
            resources.append(res)
    imported = set()
    for root in ('src/main/java', 'stubs'):
        for path in glob.glob(os.path.join(ROOT, root, '**', '*.java'), recursive=True):
            imported.update(re.findall(r'^import\s+([\w.]+)\.R;', open(path, encoding='utf-8', errors='replace').read(), re.M))
    packages |= imported
    packages.discard(PACKAGE)
    # As Gradle's manifest merger does: the app's package becomes the application id, and relative
    # class names are made whole against the source package, where R and the classes stay.
    manifest = open(os.path.join(ROOT, 'src/main/AndroidManifest.xml'), encoding='utf-8').read()
    manifest = manifest.replace('package="%s"' % PACKAGE, 'package="%s"' % APPLICATION_ID)
    manifest = re.sub(r'android:name="\.', 'android:name="%s.' % PACKAGE, manifest)
    merged = os.path.join(TARGET, 'AndroidManifest.xml')
    open(merged, 'w', encoding='utf-8').write(manifest)
    generated = os.path.join(TARGET, 'generated-sources', 'r')
    os.makedirs(generated, exist_ok=True)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', merged, '--custom-package', PACKAGE,
               '-S', os.path.join(ROOT, 'src/main/res')]
    for res in resources:
        command += ['-S', res]
    assets = os.path.join(ROOT, 'src/main/assets')
    if os.path.isdir(assets):
        command += ['-A', assets]
    command += ['-I', FRAMEWORK, '-J', generated, '--extra-packages', ':'.join(sorted(packages)),
                '-F', os.path.join(TARGET, 'resources.ap_')]
    sys.exit(subprocess.call(command))


if __name__ == '__main__':
    main()
