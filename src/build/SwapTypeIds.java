import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Build tool, run as a single-file program: swaps resource type ids 0x01 and 0x02 in the
 * resources.arsc of an apk made by aapt. Debian's aapt only takes attr at type 0x01, while the
 * committed R.java has anim there; the build gives aapt anim at 0x02 and this puts it back.
 */
public class SwapTypeIds {
    private static final int PACKAGE = 0x0200;
    private static final int TYPE = 0x0201;
    private static final int TYPE_SPEC = 0x0202;

    /**
     * Rewrites the apk in place. Every entry is held in memory in zip order, and only
     * resources.arsc is changed.
     */
    public static void main(String[] args) throws Exception {
        Path apk = Path.of(args[0]);
        Map<ZipEntry, byte[]> entries = new LinkedHashMap<>();
        try (ZipFile zip = new ZipFile(apk.toFile())) {
            for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                try (InputStream in = zip.getInputStream(entry)) {
                    byte[] data = in.readAllBytes();
                    entries.put(entry, entry.getName().equals("resources.arsc") ? swap(data) : data);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<ZipEntry, byte[]> e : entries.entrySet()) {
                // A fresh entry, so sizes and CRC from the old entry are not checked against data
                // that may have changed.
                ZipEntry entry = new ZipEntry(e.getKey().getName());
                entry.setMethod(e.getKey().getMethod());
                // A STORED entry must have its size and CRC set before putNextEntry, or
                // ZipOutputStream throws.
                if (entry.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(e.getValue());
                    entry.setSize(e.getValue().length);
                    entry.setCrc(crc.getValue());
                }
                zip.putNextEntry(entry);
                zip.write(e.getValue());
                zip.closeEntry();
            }
        }
        // Runs only after the ZipFile is closed and the new archive is complete, so the apk is
        // never read while it is being overwritten.
        Files.write(apk, out.toByteArray());
    }

    private static byte[] swap(byte[] arsc) {
        ByteBuffer b = ByteBuffer.wrap(arsc).order(ByteOrder.LITTLE_ENDIAN);
        // A chunk's header size is the uint16 at offset 2, so this skips the table header and
        // starts at the first chunk inside it.
        int pos = b.getShort(2) & 0xffff;
        while (pos < arsc.length) {
            int type = b.getShort(pos) & 0xffff;
            // The chunk size covers header and body, so adding it lands on the next sibling chunk.
            int size = b.getInt(pos + 4);
            if (type == PACKAGE) {
                swapInPackage(b, pos, size);
            }
            pos += size;
        }
        return arsc;
    }

    /**
     * The package chunk starts at pkg and spans size bytes. Its header is an 8-byte chunk header,
     * a 4-byte id and a 256-byte name, followed by the type-strings offset.
     */
    private static void swapInPackage(ByteBuffer b, int pkg, int size) {
        // The type-string pool names the types in id order: its first two offsets trade places.
        int pool = pkg + b.getInt(pkg + 8 + 4 + 256);
        // The string pool's header size at offset 2 puts its uint32 offset array right after the
        // header.
        int offsets = pool + (b.getShort(pool + 2) & 0xffff);
        int first = b.getInt(offsets);
        b.putInt(offsets, b.getInt(offsets + 4));
        b.putInt(offsets + 4, first);

        // Walks the package's child chunks. Type and typeSpec chunks hold their type id as the
        // byte just after the 8-byte chunk header.
        int pos = pkg + (b.getShort(pkg + 2) & 0xffff);
        while (pos < pkg + size) {
            int type = b.getShort(pos) & 0xffff;
            if (type == TYPE || type == TYPE_SPEC) {
                int id = b.get(pos + 8);
                if (id == 1 || id == 2) {
                    // 3 - id turns 1 into 2 and 2 into 1; every other id stays put.
                    b.put(pos + 8, (byte) (3 - id));
                }
            }
            pos += b.getInt(pos + 4);
        }
    }
}
