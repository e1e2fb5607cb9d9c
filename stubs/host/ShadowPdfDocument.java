// Stand-in for the host's PDF writer (android.graphics.pdf.PdfDocument) under Robolectric (named in
// robolectric.properties): each page is a Canvas of the page's size over a bitmap, and writeTo writes
// a small PDF holding each page's picture as an image on white paper.
package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    private final List<Bitmap> pages = new ArrayList<>();
    private final ByteArrayOutputStream pdf = new ByteArrayOutputStream();
    private final List<Integer> offsets = new ArrayList<>();

    /**
     * There is no check for an unfinished page or a closed document, both of which make
     * PdfDocument throw IllegalStateException.
     */
    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        final Bitmap bitmap = Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888);
        pages.add(bitmap);
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, new Canvas(bitmap)),
                ClassParameter.from(PdfDocument.PageInfo.class, info));
    }

    /**
     * Does nothing, so it doesn't check that this is the current page, which PdfDocument enforces;
     * the drawing already sits in the page's bitmap.
     */
    @Implementation
    protected void finishPage(PdfDocument.Page page) {
    }

    /** Nothing native to release. */
    @Implementation
    protected void close() {
    }

    /** Objects: 1 catalog, 2 page tree, then per page its page, contents and image. */
    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        // Pages become images of their bitmaps, not the vector drawing that PdfDocument records,
        // and nothing checks for an open page or a closed document.
        pdf.reset();
        offsets.clear();
        text("%PDF-1.4\n");
        final StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            kids.append(3 + 3 * i).append(" 0 R ");
        }
        object("<< /Type /Catalog /Pages 2 0 R >>", null);
        object("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>", null);
        for (int i = 0; i < pages.size(); i++) {
            final Bitmap page = pages.get(i);
            final int w = page.getWidth();
            final int h = page.getHeight();
            object("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Resources << /XObject << /Im "
                    + (5 + 3 * i) + " 0 R >> >> /Contents " + (4 + 3 * i) + " 0 R >>", null);
            object("", ("q " + w + " 0 0 " + h + " 0 0 cm /Im Do Q").getBytes(StandardCharsets.US_ASCII));
            object("/Type /XObject /Subtype /Image /Width " + w + " /Height " + h
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode ", rgb(page));
        }
        final int xref = pdf.size();
        text("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            text(String.format("%010d 00000 n \n", offset));
        }
        text("trailer\n<< /Size " + (offsets.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        pdf.writeTo(out);
    }

    /** A dictionary, or with data a stream whose dictionary holds these entries and its length. */
    private void object(String dictionary, byte[] data) throws IOException {
        offsets.add(pdf.size());
        text(offsets.size() + " 0 obj\n");
        if (data == null) {
            text(dictionary);
        } else {
            text("<< " + dictionary + "/Length " + data.length + " >>\nstream\n");
            pdf.write(data);
            text("\nendstream");
        }
        text("\nendobj\n");
    }

    private void text(String s) throws IOException {
        pdf.write(s.getBytes(StandardCharsets.US_ASCII));
    }

    /** The page's pixels over white, as deflated RGB rows from the top. */
    private static byte[] rgb(Bitmap page) throws IOException {
        final int[] pixels = new int[page.getWidth() * page.getHeight()];
        page.getPixels(pixels, 0, page.getWidth(), 0, 0, page.getWidth(), page.getHeight());
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(bytes)) {
            for (int p : pixels) {
                final int a = p >>> 24;
                for (int shift = 16; shift >= 0; shift -= 8) {
                    out.write((((p >> shift) & 0xff) * a + 255 * (255 - a)) / 255);
                }
            }
        }
        return bytes.toByteArray();
    }
}
