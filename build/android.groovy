// Maven build step for the Android parts: runs at generate-sources (see pom.xml).
// 1. copies src/main/java less the pom's excluded.sources list to target/app-src (the compile root);
// 2. unpacks each AAR, puts its classes.jar on the classpath and keeps its res/ for aapt;
// 3. rewrites the old android.support names in ARouter's and the refresh library's jars to their AndroidX names, as Jetifier does;
// 4. runs Debian's aapt: R.java for every package, and the resource apk that Robolectric loads.
import java.util.zip.*
import org.apache.maven.artifact.handler.DefaultArtifactHandler

NEWER_ATTRS = ['lStar']
def target = new File(project.build.directory)
def base = project.basedir

// 1. sources
def excluded = (project.properties['excluded.sources'] ?: '').split(/\s+/).findAll { it }.toSet()
def appSrc = new File(target, 'app-src')
appSrc.deleteDir()
def srcRoot = new File(base, 'src/main/java')
srcRoot.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = srcRoot.toPath().relativize(f.toPath()).toString().replace('\\', '/')
    if (excluded.contains(rel)) return
    def out = new File(appSrc, rel)
    out.parentFile.mkdirs()
    out.bytes = f.bytes
}
excluded.each { if (!new File(srcRoot, it).exists()) fail("excluded.sources names a missing file: $it") }

// 3. Jetifier-like rewrite of class-file constants
def renames = [
    'android/support/v4/app/Fragment': 'androidx/fragment/app/Fragment',
    'android.support.v4.app.Fragment': 'androidx.fragment.app.Fragment',
    'android/support/v4/app/ActivityCompat': 'androidx/core/app/ActivityCompat',
    'android/support/v4/app/ActivityOptionsCompat': 'androidx/core/app/ActivityOptionsCompat',
    'android/support/annotation/': 'androidx/annotation/',
    'android/support/v4/content/ContextCompat': 'androidx/core/content/ContextCompat',
    'android/support/v4/view/ViewPager': 'androidx/viewpager/widget/ViewPager',
    'android/support/v4/view/': 'androidx/core/view/',
    'android/support/v4/widget/NestedScrollView': 'androidx/core/widget/NestedScrollView',
    'android/support/v7/widget/RecyclerView': 'androidx/recyclerview/widget/RecyclerView',
    'android/support/design/widget/AppBarLayout': 'com/google/android/material/appbar/AppBarLayout',
    'android/support/design/widget/CoordinatorLayout': 'androidx/coordinatorlayout/widget/CoordinatorLayout',
]
def rewriteClass = { byte[] b ->
    def inp = new DataInputStream(new ByteArrayInputStream(b))
    def bos = new ByteArrayOutputStream()
    def out = new DataOutputStream(bos)
    out.writeInt(inp.readInt()); out.writeShort(inp.readUnsignedShort()); out.writeShort(inp.readUnsignedShort())
    int count = inp.readUnsignedShort()
    out.writeShort(count)
    for (int i = 1; i < count; i++) {
        int tag = inp.readUnsignedByte()
        out.writeByte(tag)
        switch (tag) {
            case 1:
                String s = inp.readUTF()
                renames.each { k, v -> s = s.replace(k, v) }
                out.writeUTF(s); break
            case [3, 4]: out.writeInt(inp.readInt()); break
            case [5, 6]: out.writeLong(inp.readLong()); i++; break
            case [7, 8, 16, 19, 20]: out.writeShort(inp.readUnsignedShort()); break
            case 15: out.writeByte(inp.readUnsignedByte()); out.writeShort(inp.readUnsignedShort()); break
            default: out.writeInt(inp.readInt())
        }
    }
    out.write(inp.readAllBytes())
    out.flush()
    bos.toByteArray()
}
def jetify = { File jar, File dest ->
    dest.parentFile.mkdirs()
    new ZipOutputStream(new FileOutputStream(dest)).withCloseable { zo ->
        new ZipFile(jar).withCloseable { zf ->
            zf.entries().each { e ->
                byte[] data = zf.getInputStream(e).bytes
                if (e.name.endsWith('.class')) data = rewriteClass(data)
                zo.putNextEntry(new ZipEntry(e.name)); zo.write(data); zo.closeEntry()
            }
        }
    }
    dest
}
// kapt takes its processors from the local repository: the rewritten compiler goes there under the classifier "jetified"
def repo = new File(session.localRepository.basedir, 'com/alibaba/arouter-compiler/1.5.2')
def jetifiedCompiler = new File(repo, 'arouter-compiler-1.5.2-jetified.jar')
if (!jetifiedCompiler.exists()) {
    jetify(new File(repo, 'arouter-compiler-1.5.2.jar'), jetifiedCompiler)
    new File(repo, '_remote.repositories') << '\narouter-compiler-1.5.2-jetified.jar>=\n'
}

// 2. AARs
def aarDir = new File(target, 'aars')
def resDirs = []
def packages = new LinkedHashSet()
project.artifacts.each { a ->
    if (a.type != 'aar' || a.file == null) return
    def dir = new File(aarDir, "${a.groupId}-${a.artifactId}")
    if (!dir.exists()) {
        dir.mkdirs()
        new ZipFile(a.file).withCloseable { zf ->
            zf.entries().each { e ->
                def out = new File(dir, e.name)
                if (e.directory) { out.mkdirs(); return }
                out.parentFile.mkdirs()
                out.bytes = zf.getInputStream(e).bytes
            }
        }
    }
    def classes = new File(dir, 'classes.jar')
    if (a.artifactId == 'arouter-api' || a.groupId == 'io.github.scwang90') classes = jetify(classes, new File(dir, 'classes-jetified.jar'))
    def handler = new DefaultArtifactHandler('aar')
    handler.addedToClasspath = true
    handler.extension = 'jar'
    a.artifactHandler = handler
    a.file = classes
    def res = new File(dir, 'res')
    if (res.exists() && res.list().length > 0) resDirs << cleanRes(res, new File(target, "aar-res/${a.artifactId}"))
    def manifest = new File(dir, 'AndroidManifest.xml')
    if (manifest.exists()) packages << new groovy.xml.XmlSlurper().parse(manifest).@package.toString()
}

// 4. aapt
def rDir = new File(target, 'generated-sources/r')
rDir.mkdirs()
packages.addAll((project.properties['r.packages'] ?: '').split(/\s+/).findAll { it })
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', new File(base, 'src/main/AndroidManifest.xml').path,
           '-I', '/usr/share/android-framework-res/framework-res.apk',
           '-J', rDir.path, '-F', new File(target, 'app-resources.apk').path,
           '-S', new File(base, 'src/main/res').path]
if (new File(base, 'src/main/assets').exists()) cmd += ['-A', new File(base, 'src/main/assets').path]
resDirs.each { cmd += ['-S', it.path] }
cmd += ['--extra-packages', packages.join(':')]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessOutput(new StringBuffer(), err)
if (proc.waitFor() != 0) fail("aapt failed:\n$err")
project.addCompileSourceRoot(rDir.path)
project.addCompileSourceRoot(new File(base, 'stubs').path)

def fail(String msg) { throw new org.apache.maven.plugin.MojoExecutionException(msg) }

// Library res/ rewritten into what aapt 1 and the API-29 framework read.
def cleanRes(File res, File out) {
    if (out.exists()) return out
    def macros = [:]
    res.eachDir { d ->
        if (d.name.startsWith('values')) d.eachFile { f ->
            def t = f.getText('UTF-8')
            (t =~ /(?s)<macro name="([^"]+)">(.*?)<\/macro>/).each { all, n, v -> macros[n] = v.trim() }
            (t =~ /<dimen name="([^"]+)">-?[\d.]+%<\/dimen>/).each { all, n -> macros["@dimen/$n"] = "@fraction/$n" }
        }
    }
    res.eachDir { d ->
        def m = d.name =~ /-v(\d+)/
        if (m.find() && m.group(1).toInteger() > 29) return
        def od = new File(out, d.name)
        od.mkdirs()
        d.eachFile { f ->
            def text = f.name.endsWith('.xml') ? f.getText('UTF-8') : null
            if (text == null) { new File(od, f.name).bytes = f.bytes; return }
            new File(od, f.name).setText(cleanXml(text, macros), 'UTF-8')
        }
    }
    out
}

def cleanXml(String text, Map macros) {
    text = text.replaceAll(/(?s)<macro name="[^"]+">.*?<\/macro>\s*/, '')
    macros.each { n, v -> text = n.startsWith('@') ? text.replace("$n<", "$v<").replace("$n\"", "$v\"") : text.replace("@macro/$n", v) }
    text = text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
    text = text.replaceAll(/<dimen name="([^"]+)">(-?[\d.]+)%<\/dimen>/, '<item name="$1" type="fraction">$2%</item>')
    text = text.replaceAll(/<attr\b[^>]*>/) { String tag -> tag.contains('name="android:') ? tag.replaceAll(/\s+format="[^"]*"/, '') : tag }
    text = text.replaceAll(/="@id\//, '="@+id/')
    NEWER_ATTRS.each { a ->
        text = text.replaceAll(/(?s)<item name="android:$a">.*?<\/item>\s*/, '')
        text = text.replaceAll(/\s+android:$a="[^"]*"/, '')
        if (a != 'lStar') text = text.replaceAll(/<attr name="android:$a"\s*\/>\s*/, '')
    }
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    text = text.replaceAll(/\s+android:lStar="[^"]*"/, '')
    text
}
