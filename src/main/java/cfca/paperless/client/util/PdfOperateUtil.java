/*
 * Builds a business PDF from a template in up to four fixed steps: checkbox values, text fields,
 * static text and images. Each step's output bytes feed the next, and a step is skipped when its
 * list is null or empty. The last three steps go through PdfCompoundUtil, after image beans are
 * turned into an ImageLocation map keyed "0", "1", and so on. Several PDFs can also be joined into
 * one, with optional flattening of each first.
 */
package cfca.paperless.client.util;

import java.awt.Color;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import cfca.paperless.client.bean.FieldBean;
import cfca.paperless.client.bean.ImageBean;
import cfca.paperless.client.bean.ImageLocation;
import cfca.paperless.client.bean.TextBean;
import cfca.seal.sadk.DonePdfSeal;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PdfOperateUtil {
    /**
     * 返回对模版中根据ID填值后的pdf字节流，并可添加文字和图片。该方法不验证文本域填用数据的合法性。
     * <p>
     * 说明：<br>
     * 方法中的模版指的就是pdf文件。
     * <br>
     * 参数pdf为模版Pdf的字节流，partialFlattening为true时，只会平坦化模板中填写内容的文本域。
     * @param pdf
     *            模版pdf字节流数组
     * @param checkboxFieldBeanList
     *            复选框数据List
     * @param textfieldBeanList
     *            文本框数据List
     * @param partialFlattening
     *            是否只平坦化已填写的文本域
     * @param textBeanList
     *            文字数据List
     * @param imageBeanList
     *            图片数据List
     * @return 返回的pdf字节流数组
     * @throws Exception
     */
    public static byte[] doSynthesizeAutoBusinessPdf(byte[] pdf,
            List<FieldBean> checkboxFieldBeanList,
            List<FieldBean> textfieldBeanList, boolean partialFlattening, 
            List<TextBean> textBeanList, List<ImageBean> imageBeanList) throws Exception {
        // 处理复选框
        if ((null != checkboxFieldBeanList && checkboxFieldBeanList.size() > 0)) {
            // Checkbox values are set directly through AcroFields, with no flattening, so the
            // boxes stay editable fields.
            PdfReader reader = new PdfReader(pdf);

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            PdfStamper stamper = new PdfStamper(reader, bos);
            AcroFields form = stamper.getAcroFields();

            for (int i = 0; i < checkboxFieldBeanList.size(); i++) {

                FieldBean fieldBean = checkboxFieldBeanList.get(i);
                
                String fieldId = fieldBean.getFieldId();
                String fieldValue = fieldBean.getFieldValue();
                
                form.setField(fieldId, fieldValue);
            }

            // Closing the stamper writes the filled form into bos, which must happen before its
            // bytes are taken.
            stamper.close();
            reader.close();

            pdf = bos.toByteArray();

        }

        // 处理文本框
        if (null != textfieldBeanList && textfieldBeanList.size() > 0) {
            // Text fields are filled after the checkboxes so that they work on the document that
            // already holds the checkbox values.
            pdf = PdfCompoundUtil.compoundPdfTextfield(pdf, textfieldBeanList, partialFlattening);
        }

        // 添加文字
        if (null != textBeanList && textBeanList.size() > 0) {
            pdf = PdfCompoundUtil.addTextToPdf(pdf, textBeanList);
        }

        // 添加图片
        if (null != imageBeanList && imageBeanList.size() > 0) {
            Map<String, ImageLocation> imageMap = getImageLocationMap(imageBeanList);
            if ((null != imageMap) && (!imageMap.isEmpty())) {
                // Index 1 is passed as pdfIndex, so only image locations with template index 0 or
                // 1 are drawn.
                pdf = PdfCompoundUtil.compoundPdfDataByImage(pdf, 1, imageMap);
            }
        }

        return pdf;
    }
    
    /**
     * 向模版pdf中添加文字后返回pdf字节流。
     * 
     * @param pdf
     *            模版pdf字节流数组
     * @param textBeanList
     *            文字数据List
     * @return 返回的pdf字节流数组
     * @throws Exception
     */
    public static byte[] doSynthesizeAutoBusinessPdf(byte[] pdf, 
            List<TextBean> textBeanList) throws Exception {
        // Text only: the checkbox, text-field and image steps are all skipped.
        return doSynthesizeAutoBusinessPdf(pdf, null, null, false, textBeanList, null);
    }

    /**
     * 
     * @param pdf
     * @param textBeanList
     * @param imageBeanList
     * @return 返回的pdf字节流数组
     * @throws Exception
     */
    public static byte[] doSynthesizeAutoBusinessPdf(byte[] pdf, 
            List<TextBean> textBeanList, List<ImageBean> imageBeanList) throws Exception {
        return doSynthesizeAutoBusinessPdf(pdf, null, null, false, textBeanList, imageBeanList);
    }
    
    /**
     * 返回信息的hashmap
     * @param imageBeanList 数据
     * @return
     * @throws Exception
     */
    public static Map<String,ImageLocation> getImageLocationMap(List<ImageBean> imageBeanList) throws Exception{
    	try{
	    	Map<String,ImageLocation> imageMap = new HashMap<String,ImageLocation>();
	    	
	    	for (ImageBean imageBean : imageBeanList) {
	    		
	    		// Each image gets no border width and no rotation, and is fitted into the bean's
	    		// width and height, which are parsed as floats. A non-numeric width or height
	    		// throws NumberFormatException.
	    		Image image  = Image.getInstance(imageBean.getImageData());
	    		
	    		//设置PDF图片格式
	            image.setAlignment(Element.ALIGN_LEFT | Element.ALIGN_TOP);
	            //设置PDF边框
	            image.setBorder(Image.BOX);
	            //边框宽
	            image.setBorderWidth(0f);
	            //边框颜色
	            image.setBorderColor(Color.WHITE);
	            //旋转
	            image.setRotationDegrees(0);// 旋转 
	            // 大小
	            image.scaleToFit(Float.valueOf(imageBean.getImageWidth()) ,Float.valueOf(imageBean.getImageHeight()) );
	        	
	        	// 获得要定位的类型
				String type = imageBean.getType();
				
				ImageLocation imageLocation = null;
				
				// Type "2" needs integer strings for lx and ly. Type "3" keeps the keyword, style
				// and offsets for a page search later on.
				if (type.equals("2")) {

					int pageNo = imageBean.getPageNo();

					int imageLX = Integer.parseInt(imageBean.getLx());
					int imageLY = Integer.parseInt(imageBean.getLy());
					
					imageLocation = new ImageLocation(image, imageLX, imageLY, pageNo);
	        	}else if(type.equals("3")){
	        		
	        		// 获取输入信息
					String keyword = imageBean.getKeyword();
					String locationStyle = imageBean.getLocationStyle();
					int offsetX = imageBean.getOffsetX();
					int offsetY = imageBean.getOffsetY();
	        		
	        		imageLocation = new ImageLocation(image, keyword, locationStyle, offsetX, offsetY);
	        	}else{
	        		throw new Exception("Type must be 2 or 3");
	        	}
				
				imageLocation.setTemplateIndex(imageBean.getTemplateIndex());
				
	    		//将imageinfo对象放入map中
	    		imageMap.put(imageMap.size()+"", imageLocation);
			}
	    	
	    	return imageMap;
    	}catch(Exception e){
    		throw e;
    	}
    }

    /**
     * 本功能用于合成pdf
     * 
     * @param pdfList
     *            待合成的pdf列表
     * @param flattening  是否平坦化
     * @return 输出的byte[]
     * @throws Exception
     */
    public static byte[] autoConcatPdfList(List<byte[]> pdfList, boolean flattening) throws Exception {
        
        int pdfsNum = pdfList.size();

        PdfReader[] pdfReaders = new PdfReader[pdfsNum];

        // Each input gets its own reader, and the readers are passed to concatenatePdfs in list
        // order.
        for (int i = 0; i < pdfsNum; i++) {
            pdfReaders[i] = new PdfReader(pdfList.get(i));
            
            if (flattening) {
                // When flattening is on, the bytes returned by flattenFields are parsed into a new
                // reader that replaces the original one.
                pdfReaders[i] = new PdfReader(DonePdfSeal.flattenFields(pdfReaders[i],
                        new String[0]));            
            }
        }

        return DonePdfSeal.concatenatePdfs(pdfReaders);

    }
    /**
     * 本功能用于合成pdf
     * 
     * @param pdfList
     *            待合成的pdf列表
     * @return 输出的byte[]
     * @throws Exception
     */
    public static byte[] autoConcatPdfList(List<byte[]> pdfList) throws Exception {
        // Joins the documents without flattening their fields.
        return autoConcatPdfList(pdfList, false);
    }
}
