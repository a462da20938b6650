/*
 * Static helpers that each take a PDF as bytes, make one change and return the new PDF bytes. The
 * changes are a file-attachment annotation, an embedded attachment, filled and optionally
 * flattened form fields, static text and stamped images. Every method reads from the input array
 * and writes to an in-memory output stream whose contents become the result, so one call's output
 * can be fed into the next. Text and images can be placed at fixed coordinates or at every match
 * of a keyword found by PdfKeywordExtractor. A keyword placement is shifted by a U, D, L, R or C
 * location style plus integer offsets. No state is kept between calls.
 */
package cfca.paperless.client.util;

import java.awt.Color;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import cfca.paperless.client.bean.FieldBean;
import cfca.paperless.client.bean.ImageLocation;
import cfca.paperless.client.bean.TextBean;
import cfca.paperless.util.StringUtil;
import cfca.seal.sadk.DonePdfSeal;
import cfca.seal.sadk.LocationInfo;
import cfca.seal.sadk.SignatureLandscape;
import cfca.seal.sadk.annotationandattachment.PdfSealAnnotation;
import cfca.seal.sadk.annotationandattachment.PdfSealAttachment;
import cfca.seal.sadk.formfield.PdfFormFieldAppearance;
import cfca.seal.sadk.keyword.PdfKeywordExtractor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PdfCompoundUtil {
	
	/**
     * 添加附注
     * @param pdfData
     * @param fileData
     * @param fileName 
     * @param annotationContents
     * @return
     * @throws Exception
     */
    public static byte[] compoundPdfDataByAnnotation(byte[] pdfData,
            byte[] fileData, String fileName, String annotationContents)
            throws Exception {

        // The input bytes are read through a stream, and the annotated document is written to the
        // output stream whose bytes are returned.
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                pdfData);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        PdfSealAnnotation pdfSealAnnotation = new PdfSealAnnotation();
        
        // The annotation box is fixed at 10 to 20 units on both axes, a small square near the
        // page's lower-left corner, whatever the page size.
        Rectangle rectangle = new Rectangle(10, 10, 20, 20);
        
        pdfSealAnnotation.createFileAttachmentAnnotation(byteArrayInputStream,
        		byteArrayOutputStream, rectangle, 1,
        		annotationContents, fileData, null,
        		fileName);

        return byteArrayOutputStream.toByteArray();
    }
    
    /**
     * 添加附件
     * @param pdfData
     * @param fileData
     * @param fileName 
     * @return
     * @throws Exception
     */
    public static byte[] compoundPdfDataByAttachment(byte[] pdfData,
            byte[] fileData, String fileName)
            throws Exception {

        // Delegates with the signature check off, so an already signed PDF is accepted by this
        // overload.
        return compoundPdfDataByAttachment(pdfData, fileData, fileName, false);
    }
    
    public static byte[] compoundPdfDataByAttachment(byte[] pdfData,
            byte[] fileData, String fileName, boolean checkPdfSignature)
            throws Exception {
    	// With the check on, any positive signature length reported by PdfUtil makes the method
    	// throw before the document is opened. The message says a PDF that already holds a
    	// signature cannot take more compounded data.
    	if (checkPdfSignature) {
    		int sigLen = PdfUtil.getPdfSignatureLength(pdfData);
            if (sigLen > 0) {
                throw new Exception(" pdf中已经存在签名不能继续合成数据 ");
            }
        }
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                pdfData);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        PdfSealAttachment pdfSealAttachment = new PdfSealAttachment();
        
        pdfSealAttachment.createAttachment(byteArrayInputStream, byteArrayOutputStream, fileData, null, fileName);
        
        return byteArrayOutputStream.toByteArray();
    }
	
    /**
     * 合成复选框、文本框并同时进行域的平坦化操作
     * @param pdf
     * @param textfieldBeanList
     * @param partialFlattening
     * @return
     * @throws Exception
     */
    public static byte[] compoundPdfTextfield(byte[] pdf,
            List<FieldBean> textfieldBeanList, boolean partialFlattening) throws Exception {

        // Every listed field is both filled and marked for flattening. With a duplicate field id,
        // the later value wins in mapText, but the id appears twice in the flatten list.
        List<String> flattenStringList = new ArrayList<String>();
        Map<String, String> mapText = new HashMap<String, String>();

        for (int i = 0; i < textfieldBeanList.size(); i++) {

            FieldBean fieldBean = textfieldBeanList.get(i);
            
            mapText.put(fieldBean.getFieldId(), fieldBean.getFieldValue());
            // 记录要平坦化的字段
            flattenStringList.add(fieldBean.getFieldId());
        }
        
        PdfReader pdfReader = new PdfReader(pdf);

        // With partialFlattening, the listed field ids are passed as the names to flatten.
        // Otherwise the two-argument createPdfByTemplate is called with the values alone.
        if (partialFlattening) {
        	String[] flattenStringArr = new String[flattenStringList.size()];
        	flattenStringList.toArray(flattenStringArr);
        	return DonePdfSeal.createPdfByTemplate(pdfReader, mapText,
                flattenStringArr, true);
        } else {
            return DonePdfSeal.createPdfByTemplate(pdfReader, mapText);
        }
        
    }

    /**
     * 添加文字
     * @param pdf
     * @param textBeanList
     * @return
     * @throws Exception
     */
    public static byte[] addTextToPdf(byte[] pdf, List<TextBean> textBeanList)
            throws Exception {

        // One reader, stamper and appearance helper serve all text beans, so every addition lands
        // in the same output document.
        PdfReader pdfReader = new PdfReader(pdf);
        // 输出流
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // 创建PdfStamper
        PdfStamper pdfStamper = new PdfStamper(pdfReader, byteArrayOutputStream, '\0');
        // 创建formFieldAppearance
        PdfFormFieldAppearance ffApp = new PdfFormFieldAppearance(pdfStamper);

        for (TextBean textBean : textBeanList) {

            // Size 12 is used when the bean gives none. A non-numeric size throws
            // NumberFormatException.
            int fontSize = 12;
            if (StringUtil.isNotEmpty(textBean.getTextFontSize())) {
                fontSize = Integer.parseInt(textBean.getTextFontSize());
            }

            // The colour string is read as six hex digits RRGGBB with no leading '#'. For example,
            // "FF8000" gives red 255, green 128, blue 0. A string shorter than six characters
            // throws, and characters past the sixth are ignored.
            Color textColor = Color.DARK_GRAY;
            if (StringUtil.isNotEmpty(textBean.getTextColor())) {
                String redHex = textBean.getTextColor().substring(0, 2);
                int red = Integer.parseInt(redHex, 16);
                String greenHex = textBean.getTextColor().substring(2, 4);
                int green = Integer.parseInt(greenHex, 16);
                String blueHex = textBean.getTextColor().substring(4, 6);
                int blue = Integer.parseInt(blueHex, 16);

                textColor = new Color(red, green, blue);
            }

            // The font is built for each bean. STSongStd-Light with UniGB-UCS2-H is a non-embedded
            // CJK font and encoding pair, so Chinese text can be drawn.
            BaseFont font = BaseFont.createFont("STSongStd-Light",
                    "UniGB-UCS2-H", false);

            // Type "2" writes at the bean's page and coordinates, and type "3" places the text at
            // each keyword match. A bean of any other type adds nothing.
            if ("2".equals(textBean.getType())) {
                ffApp.addStaticText(textBean.getPageNo(), textBean.getLx(),
                        textBean.getLy(), 0, textBean.getTextValue(), font,
                        textColor, fontSize);
            } else if ("3".equals(textBean.getType())) {
            	String keyword = textBean.getKeyword();
                int keywordLength = keyword.length();
    
                String locationStyle = textBean.getLocationStyle();
                int offsetX = textBean.getOffsetX();
                int offsetY = textBean.getOffsetY();
                int num = pdfReader.getNumberOfPages();
                int keywordCount = 0;
                // 根据关键字，调用接口计算文字的位置对文字进行定位
                for (int j = 1; j <= num; j++) {
                    LocationInfo li = PdfKeywordExtractor
                            .getKeywordFromPage(pdfReader, j, keyword);
                    if (0 == li.getCntSeal()) {
                        continue;
                    }
                    // The count adds up over all pages, so the not-found error below fires only
                    // when no page matches.
                    keywordCount = keywordCount + li.getCntSeal();
                    List<SignatureLandscape> signatureLandscapes = li
                            .getLocSignatureLandscapeInfoList();
    
                    // 处理每个关键字，加入文字
                    for (int k = 0; k < signatureLandscapes.size(); k++) {
                        SignatureLandscape signatureLandscape = signatureLandscapes
                                .get(k);
                        // 获取文本框
                        float llx = signatureLandscape.rectViewer.getLeft();
                        float lly = signatureLandscape.rectViewer.getBottom();
                        float charTextWidth = signatureLandscape.charTextWidth;
                        // The anchor starts at the keyword's lower-left corner. U and D move it by
                        // one character width, and L and R move it by the width of the whole
                        // keyword. For example, a 4-character keyword with charTextWidth 10 at llx
                        // 100 gives llx 140 for R and 60 for L. The style is only checked inside
                        // this loop, so an invalid style throws only when the keyword is found.
                        if (locationStyle.equals("U")) {
                            lly += charTextWidth;
                        } else if (locationStyle.equals("D")) {
                            lly -= charTextWidth;
                        } else if (locationStyle.equals("L")) {
                            llx -= charTextWidth * keywordLength;
                        } else if (locationStyle.equals("R")) {
                            llx += charTextWidth * keywordLength;
                        } else if (locationStyle.equals("C")) {
                            // 居中时不做调整
                        } else {
                            throw new Exception("LocationStyle取值应为U、D、L、R、C");
                        }
    
                        // Offsets are added after the style shift, in PDF units, with positive
                        // values moving right and up.
                        llx += offsetX;
                        lly += offsetY;
                        ffApp.addStaticText(j, llx, lly, 0,
                                textBean.getTextValue(), font, textColor, fontSize);
                    }
                }
    
                if (keywordCount == 0) {
                    throw new Exception("找不到关键字:" + keyword);
                }
            }

        }

        // preClose and close finish the stamper and write the document into the output stream.
        // Reading the bytes before this would give an incomplete PDF.
        ffApp.preClose();
        ffApp.close();
        return byteArrayOutputStream.toByteArray();
    }
    
    
    /**
     * 合成图片
     * @param pdfData
     * @param fileData
     * @param fileName 
     * @return
     * @throws Exception
     */
    public static byte[] compoundPdfDataByImage(byte[] pdfData,
            byte[] fileData, String fileName)
            throws Exception {

    	PdfReader pdfReader = null;
    	PdfStamper pdfStamper = null;
    	
        try {
        	
            // One image goes onto page 1 at the page origin. It gets a 10-unit white border, is
            // scaled to fit 1000 by 72 and is rotated by -30 degrees.
            Image img = Image.getInstance(fileData);

    		img.setAlignment(Element.ALIGN_LEFT | Element.ALIGN_TOP);

    		img.setBorder(Image.BOX);
    		img.setBorderWidth(10f);
    		img.setBorderColor(Color.WHITE);

    		// scaleToFit keeps the aspect ratio. For example, a 500 by 200 image takes the smaller
    		// factor, min(2, 0.36) = 0.36, and becomes 180 by 72.
    		img.scaleToFit(1000, 72);// 大小
    		img.setRotationDegrees(-30);// 旋转
    		img.setAbsolutePosition(0, 0);// 在左下角
    		
    		pdfReader = new PdfReader(pdfData);
    		
    		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            pdfStamper = new PdfStamper(pdfReader, byteArrayOutputStream);
            
            // The over-content layer draws the image on top of the page's existing content.
            pdfStamper.getOverContent(1).addImage(img);
            // The stamper must be closed before toByteArray, because closing is what writes the
            // finished PDF into the stream.
            pdfStamper.close();
            pdfReader.close();
            
            return byteArrayOutputStream.toByteArray();
		} finally {
			if (pdfReader != null) {
				pdfReader.close();
			}
			if (pdfStamper != null) {
				pdfStamper.close();
			}
		}
    }
    
    
    
    /**
     * 向PDF中添加图像
     * @param pdfData
     * @param pdfIndex 
     * @param map
     * @return
     * @throws Exception
     */
    public static byte[] compoundPdfDataByImage(byte[] pdfData, int pdfIndex,
            Map<String, ImageLocation> map) throws Exception {
        
        // Each ImageLocation is applied in key order "0", "1" and so on, with the PDF re-read and
        // rewritten after each one, so later images stamp onto the result of earlier ones. The
        // keys must run consecutively from "0", as getImageLocationMap builds them. A missing key
        // yields null and fails into the catch below.
        PdfReader pdfReader = null;
        PdfStamper pdfStamper = null;
        
        try {
            pdfReader = new PdfReader(pdfData);
            // The page count of the input document is used for the coordinate page check.
            int pages = pdfReader.getNumberOfPages();
            
            for (int i = 0; i < map.size(); i++) {
            	
            	ImageLocation il = map.get(i + "");
            	
            	// Template index 0 applies to every pdfIndex, and any other index applies only
            	// when it equals pdfIndex. For example, with pdfIndex 1, indexes 0 and 1 are drawn
            	// and 2 is skipped.
            	if (0 != il.getTemplateIndex() && pdfIndex != il.getTemplateIndex()) {
					continue;
				}
            	
            	Image image = il.getImage();
            	
            	// A fresh reader is opened over the current pdfData, which holds the previous
            	// iteration's output.
            	pdfReader = new PdfReader(pdfData);
            	ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            	pdfStamper = new PdfStamper(pdfReader, byteArrayOutputStream);
            	
            	// 定位方式为通过坐标进行定位
                if (il.getType().equals("2")) {
                    if (pages < il.getPageNo()) {
                        throw new Exception("pageNo不能超过pdf总页数: pageNo="
                                + il.getPageNo() + " pdf总页数=" + pages);
                    }
                    image.setAbsolutePosition(il.getLX(), il.getLY());
                    pdfStamper.getOverContent(il.getPageNo()).addImage(image);
                } else {
                	// 关键字定位
                	// 获取输入信息
                    String keyword = il.getKeyword();
                    String locationStyle = il.getLocationStyle();
                    int offsetX = il.getOffsetX();
                    int offsetY = il.getOffsetY();
                    
                    int num = pdfReader.getNumberOfPages();
                    
                    // The scaled size lets adjustAlignment work out the image's box relative to
                    // the keyword rectangle.
                    float scaledImageHeight = image.getScaledHeight();
                    float scaledImageWidth = image.getScaledWidth();

                    // Unlike the text method, there is no not-found error here. An image whose
                    // keyword never matches is simply not drawn.
                    for (int j = 1; j <= num; j++) {
                        LocationInfo li = PdfKeywordExtractor
                                .getKeywordFromPage(pdfReader, j, keyword);
                        if (0 == li.getCntSeal()) {
                            continue;
                        }
                        List<SignatureLandscape> signatureLandscapes = li
                                .getLocSignatureLandscapeInfoList();

                        // 处理每个关键字，加入Image
                        for (int k = 0; k < signatureLandscapes.size(); k++) {
                            SignatureLandscape signatureLandscape = signatureLandscapes
                                    .get(k);
                            // 获取文本框
                            Rectangle rectViewerBefore = signatureLandscape.rectViewer;
                            // 图片相对关键字的对齐方式
                            int alignmentSettings = 0;
                            // Each style maps to a fixed alignment code that
                            // DonePdfSeal.adjustAlignment takes, together with the image size, to
                            // return the rectangle where the image goes.
                            if("L".equals(locationStyle)){
                            	alignmentSettings = 336;
                            }else if("R".equals(locationStyle)){
                            	alignmentSettings = 352;
                            }else if("U".equals(locationStyle)){
                            	alignmentSettings = 324;
                            }else if("D".equals(locationStyle)){
                            	alignmentSettings = 328;
                            }else if("C".equals(locationStyle)){
                            	alignmentSettings = 195;
                            }else{
                            	throw new Exception("LocationStyle取值应为U、D、L、R、C");
                            }
                            
                            Rectangle rectViewerAfter = DonePdfSeal
									.adjustAlignment(rectViewerBefore,
											alignmentSettings,
											scaledImageWidth,
											scaledImageHeight);

                            float llx = rectViewerAfter.getLeft();
                            float lly = rectViewerAfter.getBottom();

                            // Offsets are added to the aligned lower-left corner before the image
                            // is placed at that page's match.
                            llx += offsetX;
                            lly += offsetY;
                            image.setAbsolutePosition(llx, lly);
                            pdfStamper.getOverContent(j).addImage(image);
                        }
                    }
                }
            	

                pdfStamper.close();
                pdfReader.close();

                // Replacing pdfData lets the next location build on this result. After the loop,
                // pdfData is the final document.
                pdfData = byteArrayOutputStream.toByteArray();
            }
            
            return pdfData;
        } catch (Exception e) {
            // Every failure, including the page-number and style errors above, is reported with
            // this one fixed message, and carries the failure as its cause.
            throw new Exception("pdf合成图片", e);
        } finally {
            try {
                if (pdfStamper != null) {
                	pdfStamper.close();
                }
                if (pdfReader != null) {
                	pdfReader.close();
                }
            } catch (Exception e) {
                throw new Exception("pdf合成图片");
            }
        }
    }
}
