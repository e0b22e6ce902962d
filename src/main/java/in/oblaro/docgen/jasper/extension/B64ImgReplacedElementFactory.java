/*
 * Flying Saucer replaced-element factory that turns each img element into an iText image element
 * for PDF output and returns null for any other element. Inline base64 data is decoded directly
 * and scaled from image pixels to layout dots. Other sources are loaded through the user agent. A
 * CSS width or height, when given, is applied afterwards. Any load or decode failure is rethrown
 * as an IllegalArgumentException that names the source.
 */
package in.oblaro.docgen.jasper.extension;

import java.util.Base64;

import org.w3c.dom.Element;
import org.xhtmlrenderer.extend.FSImage;
import org.xhtmlrenderer.extend.ReplacedElement;
import org.xhtmlrenderer.extend.ReplacedElementFactory;
import org.xhtmlrenderer.extend.UserAgentCallback;
import org.xhtmlrenderer.layout.LayoutContext;
import org.xhtmlrenderer.pdf.ITextFSImage;
import org.xhtmlrenderer.pdf.ITextImageElement;
import org.xhtmlrenderer.render.BlockBox;
import org.xhtmlrenderer.simple.extend.FormSubmissionListener;

import com.lowagie.text.Image;

/**
 * Replaces an &lt;img&gt; in the PDF: a data:image/...;base64, source is decoded,
 * any other source is loaded through the user agent.
 */
public class B64ImgReplacedElementFactory implements ReplacedElementFactory {

	private static final String BASE64_IMAGE_PREFIX = "data:image/";
	private static final String BASE64_MARKER = "base64,";

	@Override
	public ReplacedElement createReplacedElement(LayoutContext layoutContext, BlockBox box, UserAgentCallback userAgent, int cssWidth, int cssHeight) {
		Element element = box.getElement();
		if (element == null || !"img".equals(element.getNodeName())) {
			return null;
		}
		String src = element.getAttribute("src");
		FSImage fsImage;
		try {
			if (src.startsWith(BASE64_IMAGE_PREFIX)) {
				// Decodes everything after the first "base64," marker and ignores the MIME subtype
				// between the prefix and the marker; iText picks the image format from the decoded
				// bytes.
				Image image = Image.getInstance(Base64.getDecoder().decode(src.substring(src.indexOf(BASE64_MARKER) + BASE64_MARKER.length())));
				float dotsPerPixel = layoutContext.getSharedContext().getDotsPerPixel();
				// Plain sizes are in image pixels, and multiplying by dotsPerPixel converts them
				// to layout dots. For example, a 100-pixel-wide image at 20 dots per pixel becomes
				// 2000 dots wide.
				image.scaleAbsolute(image.getPlainWidth() * dotsPerPixel, image.getPlainHeight() * dotsPerPixel);
				fsImage = new ITextFSImage(image);
			} else {
				fsImage = userAgent.getImageResource(src).getImage();
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("Image cannot be read: " + src, e);
		}
		if (fsImage == null) {
			return null;
		}
		// A value of -1 means the CSS gives no size for that axis; scaling is skipped only when
		// both width and height are -1.
		if (cssWidth != -1 || cssHeight != -1) {
			fsImage.scale(cssWidth, cssHeight);
		}
		return new ITextImageElement(fsImage);
	}

	@Override
	public void reset() {
	}

	@Override
	public void remove(Element element) {
	}

	@Override
	public void setFormSubmissionListener(FormSubmissionListener listener) {
	}
}
