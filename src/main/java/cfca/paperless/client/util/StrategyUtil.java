/*
 * Builds the XML request strings for several operations by appending tags to a StringBuilder: seal
 * requests with a proof-hash fragment, seal requests without one, client-side seal requests,
 * cross-page seal requests, certificate applications, user information and certificate
 * information. Each family has one or two full builders that write every element, and many
 * overloads that only fill in defaults such as "", null, 0 or -1 and then delegate to a full
 * builder. Almost every text value passes through the private escapeXml before it is placed
 * between tags. The exceptions are image bytes, which are Base64-encoded, and the proof-hash
 * fragment, which is copied verbatim. All methods are static and keep no state, so calls can be
 * made in any order and from any thread.
 */
package cfca.paperless.client.util;

import cfca.paperless.client.bean.AddDateTextBean;
import cfca.paperless.client.bean.CertInfo;
import cfca.paperless.client.bean.SealUserInfo;
import cfca.paperless.client.bean.SignLocation;
import cfca.paperless.client.bean.UserInfo;
import cfca.paperless.util.Base64;
import cfca.paperless.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 策略工具类
 *
 */
public class StrategyUtil {

    /**
     * 创建签章(包含二维验证码信息)策略XML
     *
     * @param handwritingImage 手写签名图片信息
     * @param sealLayer2Text   印章第二行文本内容
     * @param sealLayer2TextStyle 印章第二行文本内容样式
     * @param sealUserInfo     签章用户信息
     * @param signLocation     签名位置信息
     * @param proofHashXml     签章二维码信息
     * @param addDateTextBean  日期印章信息
     * @return
     * @throws UnsupportedEncodingException
     */
    public static String createProofSealStrategyXml(byte[] handwritingImage, String sealLayer2Text, String sealLayer2TextStyle, SealUserInfo sealUserInfo, SignLocation signLocation, String proofHashXml, AddDateTextBean addDateTextBean) throws UnsupportedEncodingException {
        // The full single-location builder for proof seals. Type goes first, right after the
        // opening Request tag. Every later element is written either always or only under a
        // condition that depends on the arguments. The result is a single string with no
        // whitespace between tags.
        StringBuilder proofSealStrategyXml = new StringBuilder("<Request>");
        // escapeXml turns a null type into the text null. A null type does not survive this
        // method, though, because the branches further down call equals on it.
        proofSealStrategyXml.append("<Type>" + escapeXml(signLocation.getType()) + "</Type>");
        // The HandwritingImage element is always present in this builder. A null image yields an
        // empty pair of tags rather than leaving the element out, unlike SealImage in the seal
        // builders further down.
        if (handwritingImage != null) {
            // The raw bytes are Base64-encoded and turned into a String as UTF-8, then appended
            // without escapeXml. UTF-8 is a charset every JVM must support, so the declared
            // UnsupportedEncodingException is not expected from this call.
            proofSealStrategyXml.append("<HandwritingImage>" + new String(Base64.encode(handwritingImage), "utf-8") + "</HandwritingImage>");
        } else {
            proofSealStrategyXml.append("<HandwritingImage></HandwritingImage>");
        }
        // The optional second-line text and its style are written only when StringUtil.isNotEmpty
        // accepts them. The delegating overloads pass "" for both when there is no second line.
        if (StringUtil.isNotEmpty(sealLayer2Text)) {
            proofSealStrategyXml.append("<SealLayer2Text>").append(escapeXml(sealLayer2Text)).append("</SealLayer2Text>");
        }
        if (StringUtil.isNotEmpty(sealLayer2TextStyle)) {
            proofSealStrategyXml.append("<SealLayer2TextStyle>").append(escapeXml(sealLayer2TextStyle)).append("</SealLayer2TextStyle>");
        }
        // A null date bean writes none of the nine date elements. A non-null bean writes all nine,
        // in this fixed order, even when some of its fields are null, in which case escapeXml
        // writes the text null.
        if (addDateTextBean != null) {
            // isAddDate and isCenter go through StringBuilder.append(boolean), so the element text
            // is always true or false and needs no escaping.
            proofSealStrategyXml.append("<IsAddDate>").append(addDateTextBean.isAddDate()).append("</IsAddDate>");
            proofSealStrategyXml.append("<AddDateText>").append(escapeXml(addDateTextBean.getAddDateText())).append("</AddDateText>");
            proofSealStrategyXml.append("<DateFontSize>").append(escapeXml(addDateTextBean.getDateFontSize())).append("</DateFontSize>");
            proofSealStrategyXml.append("<BottomHeight>").append(escapeXml(addDateTextBean.getBottomHeght())).append("</BottomHeight>");
            proofSealStrategyXml.append("<IsCenter>").append(addDateTextBean.isCenter()).append("</IsCenter>");
            proofSealStrategyXml.append("<Slide>").append(escapeXml(addDateTextBean.getSlide())).append("</Slide>");
            proofSealStrategyXml.append("<Gap>").append(escapeXml(addDateTextBean.getGap())).append("</Gap>");
            proofSealStrategyXml.append("<MarginLeft>").append(escapeXml(addDateTextBean.getMarginLeft())).append("</MarginLeft>");
            proofSealStrategyXml.append("<DateFontColor>").append(escapeXml(addDateTextBean.getColor())).append("</DateFontColor>");
        }
        // sealUserInfo must not be null, because its getters are called without a check. Each
        // field that is null still produces its element, with the text null inside.
        proofSealStrategyXml.append("<SealPerson>" + escapeXml(sealUserInfo.getUserName()) + "</SealPerson>");
        proofSealStrategyXml.append("<SealLocation>" + escapeXml(sealUserInfo.getSealLocation()) + "</SealLocation>");
        proofSealStrategyXml.append("<SealReason>" + escapeXml(sealUserInfo.getSealReason()) + "</SealReason>");
        proofSealStrategyXml.append("<IdentificationType>" + escapeXml(sealUserInfo.getIdentificationType()) + "</IdentificationType>");
        proofSealStrategyXml.append("<IdentificationNo>" + escapeXml(sealUserInfo.getIdentificationNo()) + "</IdentificationNo>");
        proofSealStrategyXml.append("<ThreeElementIsEncrypt>" + escapeXml(sealUserInfo.getThreeElementIsEncrypt()) + "</ThreeElementIsEncrypt>");

        // PhoneNo and KeyAlg are always written here. The non-proof seal builders further down
        // write neither of them, nor the identification elements.
        proofSealStrategyXml.append("<PhoneNo>" + escapeXml(sealUserInfo.getPhoneNo()) + "</PhoneNo>");
        proofSealStrategyXml.append("<KeyAlg>" + escapeXml(sealUserInfo.getKeyAlg()) + "</KeyAlg>");
        proofSealStrategyXml.append("<FillOpacity>").append(escapeXml(sealUserInfo.getFillOpacity())).append("</FillOpacity>");
        // Visible is appended as a boolean, so it reads true or false.
        proofSealStrategyXml.append("<Visible>").append(sealUserInfo.isVisible()).append("</Visible>");
        // SealImageSize appears only for a positive size. A size of 0 or below leaves the element
        // out, while a size of 120 writes <SealImageSize>120</SealImageSize>.
        if (sealUserInfo.getSealImageSize() > 0) {
            proofSealStrategyXml.append("<SealImageSize>").append(sealUserInfo.getSealImageSize()).append("</SealImageSize>");
        }

        // The location elements depend on the type string. Here "1" adds only the signature field
        // name. The constant-first equals here accepts a null type, but the checks below do not.
        if ("1".equals(signLocation.getType())) { // 指定签名域签章
            proofSealStrategyXml.append("<SignatureFieldName>").append(escapeXml(signLocation.getSignatureFieldName())).append("</SignatureFieldName>");
        }

        // getType() must not be null, because equals is called on it here and would throw
        // NullPointerException. Only one of the four branches can match a given type, and a type
        // outside "1" to "4" writes no location elements beyond Type.
        if (signLocation.getType().equals("2")) {
            proofSealStrategyXml.append("<Page>" + escapeXml(signLocation.getPage()) + "</Page>");
            proofSealStrategyXml.append("<LX>" + escapeXml(signLocation.getLx()) + "</LX>");
            proofSealStrategyXml.append("<LY>" + escapeXml(signLocation.getLy()) + "</LY>");
        }
        // Type "3" writes Keyword, Page, LocationStyle, OffsetX and OffsetY every time, and
        // KeywordPositionIndex only when StringUtil.isNotEmpty accepts it.
        if (signLocation.getType().equals("3")) {
            //关键字定位参数
            proofSealStrategyXml.append("<Keyword>" + escapeXml(signLocation.getKeyword()) + "</Keyword>");
            if (StringUtil.isNotEmpty(signLocation.getKeywordPositionIndex())) {
                proofSealStrategyXml.append("<KeywordPositionIndex>" + escapeXml(signLocation.getKeywordPositionIndex()) + "</KeywordPositionIndex>");
            }
            proofSealStrategyXml.append("<Page>" + escapeXml(signLocation.getPage()) + "</Page>");
            proofSealStrategyXml.append("<LocationStyle>" + escapeXml(signLocation.getLocationStyle()) + "</LocationStyle>");
            proofSealStrategyXml.append("<OffsetX>" + escapeXml(signLocation.getOffsetX()) + "</OffsetX>");
            proofSealStrategyXml.append("<OffsetY>" + escapeXml(signLocation.getOffsetY()) + "</OffsetY>");
        }
        // Type "4" writes only the LocationCode element.
        if (signLocation.getType().equals("4")) {
            //签名域自动定位（文本域）
            proofSealStrategyXml.append("<LocationCode>").append(escapeXml(signLocation.getLocationCode())).append("</LocationCode>");
        }
        // proofHashXml is appended as is, with no escaping, so it must already be a well-formed
        // XML fragment. A null value makes StringBuilder append the four letters null inside
        // Request.
        proofSealStrategyXml.append(proofHashXml);
        // The closing tag comes after the proof fragment, so that fragment always sits as the last
        // child of Request.
        proofSealStrategyXml.append("</Request>");
        return proofSealStrategyXml.toString();
    }

    /**
     * 创建签章(包含二维验证码信息)策略XML
     *
     * @param handwritingImage 手写签名图片信息
     * @param sealUserInfo     签章用户信息
     * @param signLocation     签名位置信息
     * @param proofHashXml     签章二维码信息
     * @return 签章策略信息
     * @throws UnsupportedEncodingException
     */
    public static String createProofSealStrategyXml(byte[] handwritingImage, SealUserInfo sealUserInfo, SignLocation signLocation, String proofHashXml) throws UnsupportedEncodingException {
        // Passing "" for the second-line text and style leaves those elements out, and passing a
        // null date bean leaves out all nine date elements.
        return createProofSealStrategyXml(handwritingImage, "", "", sealUserInfo, signLocation, proofHashXml, null);
    }


    /**
     * 创建签章(包含二维验证码信息)策略XML
     *
     * @param handwritingImage 手写签名图片信息
     * @param sealUserInfo     签章用户信息
     * @param signLocation     签名位置信息
     * @param proofHashXml     签章二维码信息
     * @param addDateTextBean  日期印章文字信息
     * @return 签章策略信息
     * @throws UnsupportedEncodingException
     */
    public static String createProofSealStrategyXml(byte[] handwritingImage, SealUserInfo sealUserInfo, SignLocation signLocation, String proofHashXml, AddDateTextBean addDateTextBean) throws UnsupportedEncodingException {
        // Same as the overload above but forwards the date bean, so the date elements appear when
        // it is not null.
        return createProofSealStrategyXml(handwritingImage, "", "", sealUserInfo, signLocation, proofHashXml, addDateTextBean);
    }


    /**
     * 创建签章(包含二维验证码信息)策略XML
     *
     * @param sealLayer2Text 印章第二行文本信息
     * @param sealUserInfo   签章用户信息
     * @param signLocation   签名位置信息
     * @param proofHashXml   签章二维码信息
     * @return 签章策略信息
     * @throws UnsupportedEncodingException
     */
    public static String createProofSealStrategyXml(String sealLayer2Text, String sealLayer2TextStyle, SealUserInfo sealUserInfo, SignLocation signLocation, String proofHashXml) throws UnsupportedEncodingException {
        // A null handwriting image here still produces an empty HandwritingImage element, because
        // the full builder always writes that element.
        return createProofSealStrategyXml(null, sealLayer2Text,sealLayer2TextStyle, sealUserInfo, signLocation, proofHashXml, null);
    }

    /**
     * 创建签章(包含二维验证码信息)策略XML
     *
     * @param handwritingImage 手写签名图片信息
     * @param sealLayer2Text   印章第二行文本信息
     * @param sealLayer2TextStyle 印章第二行文本信息样式
     * @param sealUserInfo     签章用户信息
     * @param signLocations    签名位置信息
     * @param proofHashXml     签章二维码信息
     * @param addDateTextBean     日期印章信息
     * @return 签章策略信息
     * @throws UnsupportedEncodingException
     */
    public static String createProofSealStrategyXml(byte[] handwritingImage, String sealLayer2Text,String sealLayer2TextStyle, SealUserInfo sealUserInfo, List<SignLocation> signLocations, String proofHashXml, AddDateTextBean addDateTextBean) throws UnsupportedEncodingException {
        // The multi-location form of the proof seal builder. There is no top-level Type element;
        // each location carries its own Type inside its own Location block.
        StringBuilder proofSealStrategyXml = new StringBuilder("<Request>");
        if (handwritingImage != null) {
            // The image is encoded the same way as in the single-location builder. The charset
            // name differs only in case, and charset names are matched without regard to case.
            proofSealStrategyXml.append("<HandwritingImage>" + new String(Base64.encode(handwritingImage), "UTF-8") + "</HandwritingImage>");
        } else {
            proofSealStrategyXml.append("<HandwritingImage></HandwritingImage>");
        }
        if (StringUtil.isNotEmpty(sealLayer2Text)) {
            proofSealStrategyXml.append("<SealLayer2Text>").append(escapeXml(sealLayer2Text)).append("</SealLayer2Text>");
        }
        if (StringUtil.isNotEmpty(sealLayer2TextStyle)) {
            proofSealStrategyXml.append("<SealLayer2TextStyle>").append(escapeXml(sealLayer2TextStyle)).append("</SealLayer2TextStyle>");
        }
        // The date block is identical to the single-location form: nine elements when the bean is
        // set, none when it is null.
        if (addDateTextBean != null) {
            proofSealStrategyXml.append("<IsAddDate>").append(addDateTextBean.isAddDate()).append("</IsAddDate>");
            proofSealStrategyXml.append("<AddDateText>").append(escapeXml(addDateTextBean.getAddDateText())).append("</AddDateText>");
            proofSealStrategyXml.append("<DateFontSize>").append(escapeXml(addDateTextBean.getDateFontSize())).append("</DateFontSize>");
            proofSealStrategyXml.append("<BottomHeight>").append(escapeXml(addDateTextBean.getBottomHeght())).append("</BottomHeight>");
            proofSealStrategyXml.append("<IsCenter>").append(addDateTextBean.isCenter()).append("</IsCenter>");
            proofSealStrategyXml.append("<Slide>").append(escapeXml(addDateTextBean.getSlide())).append("</Slide>");
            proofSealStrategyXml.append("<Gap>").append(escapeXml(addDateTextBean.getGap())).append("</Gap>");
            proofSealStrategyXml.append("<MarginLeft>").append(escapeXml(addDateTextBean.getMarginLeft())).append("</MarginLeft>");
            proofSealStrategyXml.append("<DateFontColor>").append(escapeXml(addDateTextBean.getColor())).append("</DateFontColor>");
        }
        proofSealStrategyXml.append("<SealPerson>" + escapeXml(sealUserInfo.getUserName()) + "</SealPerson>");
        proofSealStrategyXml.append("<SealLocation>" + escapeXml(sealUserInfo.getSealLocation()) + "</SealLocation>");
        proofSealStrategyXml.append("<SealReason>" + escapeXml(sealUserInfo.getSealReason()) + "</SealReason>");
        proofSealStrategyXml.append("<IdentificationType>" + escapeXml(sealUserInfo.getIdentificationType()) + "</IdentificationType>");
        proofSealStrategyXml.append("<IdentificationNo>" + escapeXml(sealUserInfo.getIdentificationNo()) + "</IdentificationNo>");
        proofSealStrategyXml.append("<ThreeElementIsEncrypt>" + escapeXml(sealUserInfo.getThreeElementIsEncrypt()) + "</ThreeElementIsEncrypt>");

        proofSealStrategyXml.append("<PhoneNo>" + escapeXml(sealUserInfo.getPhoneNo()) + "</PhoneNo>");
        // Email is written in this multi-location proof builder but not in the single-location one
        // above.
        proofSealStrategyXml.append("<Email>" + escapeXml(sealUserInfo.getEmail()) + "</Email>");
        proofSealStrategyXml.append("<KeyAlg>" + escapeXml(sealUserInfo.getKeyAlg()) + "</KeyAlg>");
        proofSealStrategyXml.append("<FillOpacity>").append(escapeXml(sealUserInfo.getFillOpacity())).append("</FillOpacity>");
        proofSealStrategyXml.append("<Visible>").append(sealUserInfo.isVisible()).append("</Visible>");
        if (sealUserInfo.getSealImageSize() > 0) {
            proofSealStrategyXml.append("<SealImageSize>").append(sealUserInfo.getSealImageSize()).append("</SealImageSize>");
        }

        // signLocations must not be null, since size() is called on it. An empty list yields a
        // Request with no Location blocks, while a list of two locations yields two blocks in list
        // order, each closed before the next opens.
        int locationCount = signLocations.size();
        for (int i = 0; i < locationCount; i++) {
            SignLocation signLocation = signLocations.get(i);
            proofSealStrategyXml.append("<Location>");
            // Every block starts with Type and PdfIndex, whatever the type. A null PdfIndex is
            // written as the text null.
            proofSealStrategyXml.append("<Type>" + escapeXml(signLocation.getType()) + "</Type>");
            proofSealStrategyXml.append("<PdfIndex>" + escapeXml(signLocation.getPdfIndex()) + "</PdfIndex>");

            if ("1".equals(signLocation.getType())) { // 指定签名域签章
                proofSealStrategyXml.append("<SignatureFieldName>").append(escapeXml(signLocation.getSignatureFieldName())).append("</SignatureFieldName>");
            }

            // As in the single-location builder, each location's type must be non-null, because
            // equals is called on it here.
            if (signLocation.getType().equals("2")) {
                proofSealStrategyXml.append("<Page>" + escapeXml(signLocation.getPage()) + "</Page>");
                proofSealStrategyXml.append("<LX>" + escapeXml(signLocation.getLx()) + "</LX>");
                proofSealStrategyXml.append("<LY>" + escapeXml(signLocation.getLy()) + "</LY>");
            }
            if (signLocation.getType().equals("3")) {
                //关键字定位参数
                proofSealStrategyXml.append("<Keyword>" + escapeXml(signLocation.getKeyword()) + "</Keyword>");
                if (StringUtil.isNotEmpty(signLocation.getKeywordPositionIndex())) {
                    proofSealStrategyXml.append("<KeywordPositionIndex>" + escapeXml(signLocation.getKeywordPositionIndex()) + "</KeywordPositionIndex>");
                }
                proofSealStrategyXml.append("<Page>" + escapeXml(signLocation.getPage()) + "</Page>");
                proofSealStrategyXml.append("<LocationStyle>" + escapeXml(signLocation.getLocationStyle()) + "</LocationStyle>");
                proofSealStrategyXml.append("<OffsetX>" + escapeXml(signLocation.getOffsetX()) + "</OffsetX>");
                proofSealStrategyXml.append("<OffsetY>" + escapeXml(signLocation.getOffsetY()) + "</OffsetY>");
            }
            if (signLocation.getType().equals("4")) {
                //签名域自动定位（文本域）
                proofSealStrategyXml.append("<LocationCode>").append(escapeXml(signLocation.getLocationCode())).append("</LocationCode>");
            }

            // The Location block is closed inside the loop, so the blocks never nest.
            proofSealStrategyXml.append("</Location>");
        }
        // The proof fragment follows the last Location block and is not escaped.
        proofSealStrategyXml.append(proofHashXml);
        proofSealStrategyXml.append("</Request>");
        return proofSealStrategyXml.toString();
    }

    /**
     * 创建签章(包含二维验证码信息)策略XML
     *
     * @param handwritingImage 手写签名图片信息
     * @param sealUserInfo     签章用户信息
     * @param signLocations    签名位置信息
     * @param proofHashXml     签章二维码信息
     * @return 签章策略信息
     * @throws UnsupportedEncodingException
     */
    public static String createProofSealStrategyXml(byte[] handwritingImage, SealUserInfo sealUserInfo, List<SignLocation> signLocations, String proofHashXml) throws UnsupportedEncodingException {
        // Delegates with no second line and no date bean, so only the handwriting image, the user
        // fields, the locations and the proof fragment vary.
        return createProofSealStrategyXml(handwritingImage, "", "", sealUserInfo, signLocations, proofHashXml, null);
    }

    /**
     * 创建签章(包含二维验证码信息)策略XML
     *
     * @param handwritingImage 手写签名图片信息
     * @param sealUserInfo     签章用户信息
     * @param signLocations    签名位置信息
     * @param proofHashXml     签章二维码信息
     * @param addDateTextBean     日期印章信息
     * @return 签章策略信息
     * @throws UnsupportedEncodingException
     */
    public static String createProofSealStrategyXml(byte[] handwritingImage, SealUserInfo sealUserInfo, List<SignLocation> signLocations, String proofHashXml, AddDateTextBean addDateTextBean) throws UnsupportedEncodingException {
        // Delegates with the date bean but with empty second-line values.
        return createProofSealStrategyXml(handwritingImage, "", "", sealUserInfo, signLocations, proofHashXml, addDateTextBean);
    }

    /**
     * 创建签章(包含二维验证码信息)策略XML
     *
     * @param sealLayer2Text 印章第二行文本信息
     * @param sealUserInfo   签章用户信息
     * @param signLocations  签名位置信息
     * @param proofHashXml   签章二维码信息
     * @return 签章策略信息
     * @throws UnsupportedEncodingException
     */
    public static String createProofSealStrategyXml(String sealLayer2Text, String sealLayer2TextStyle, SealUserInfo sealUserInfo, List<SignLocation> signLocations, String proofHashXml) throws UnsupportedEncodingException {
        // Delegates with a null handwriting image, which still yields an empty HandwritingImage
        // element, and no date bean.
        return createProofSealStrategyXml(null, sealLayer2Text,sealLayer2TextStyle, sealUserInfo, signLocations, proofHashXml, null);
    }

    /**
     * 创建签名(无二维验证码信息)策略XML
     *
     * @param sealCode       印章编码(对应印章编码)
     * @param sealPassword   印章密码
     * @param sealUserInfo   签章用户信息
     * @param signLocation   签名位置信息
     * @param addDateTextBean   日期印章信息
     * @return 签章策略XML信息
     * @throws UnsupportedEncodingException
     */
    public static String createSealStrategyXml(String sealCode, String sealPassword, SealUserInfo sealUserInfo, SignLocation signLocation, AddDateTextBean addDateTextBean) throws UnsupportedEncodingException {
        // The nine-parameter single-location builder takes the date bean before sealUserInfo. The
        // list form takes it after sealUserInfo, so arguments must be placed to match the overload
        // being called.
        return createSealStrategyXml(sealCode, sealPassword, null, "", "", "",addDateTextBean,sealUserInfo, signLocation);
    }


    /**
     * 创建签名(无二维验证码信息)策略XML
     *
     * @param sealCode       印章编码(对应印章编码)
     * @param sealPassword   印章密码
     * @param sealUserInfo   签章用户信息
     * @param signLocation   签名位置信息
     * @return 签章策略XML信息
     * @throws UnsupportedEncodingException
     */
    public static String createSealStrategyXml(String sealCode, String sealPassword, SealUserInfo sealUserInfo, SignLocation signLocation) throws UnsupportedEncodingException {
        // Every optional input is left at its default. The third argument null is the seal image,
        // and the following "" is the image code, which is therefore left out.
        return createSealStrategyXml(sealCode, sealPassword, null, "", "", "", null,sealUserInfo, signLocation);
    }


    /**
     * 创建签名(无二维验证码信息)策略XML
     *
     * @param sealCode      印章编码(对应印章编码)
     * @param sealPassword  印章密码
     * @param sealImage     签名图片
     * @param sealUserInfo  签章用户信息
     * @param signLocation  签名位置信息
     * @param addDateTextBean  日期印章信息
     * @return 签名策略XML信息
     * @throws UnsupportedEncodingException
     */
    public static String createSealStrategyXml(String sealCode, String sealPassword, byte[] sealImage, SealUserInfo sealUserInfo, SignLocation signLocation, AddDateTextBean addDateTextBean) throws UnsupportedEncodingException {
        // Forwards the image bytes and the date bean, and leaves the image code and the second
        // line empty.
        return createSealStrategyXml(sealCode, sealPassword, sealImage, "", "", "",addDateTextBean, sealUserInfo, signLocation);
    }


    /**
     * 创建签名(无二维验证码信息)策略XML
     *
     * @param sealCode      印章编码(对应印章编码)
     * @param sealPassword  印章密码
     * @param sealImage     签名图片
     * @param sealUserInfo  签章用户信息
     * @param signLocation  签名位置信息
     * @return 签名策略XML信息
     * @throws UnsupportedEncodingException
     */
    public static String createSealStrategyXml(String sealCode, String sealPassword, byte[] sealImage, SealUserInfo sealUserInfo, SignLocation signLocation) throws UnsupportedEncodingException {
        // Delegates without a date bean. A call that passes a literal null as the third argument
        // matches both this byte[] overload and the String sealImageCode overload, so it needs a
        // cast to compile.
        return createSealStrategyXml(sealCode, sealPassword, sealImage, "", "", "", null,sealUserInfo, signLocation);
    }

    /**
     * 创建签名(无二维验证码信息)策略XML
     *
     * @param sealCode             印章编码(对应印章编码)
     * @param sealPassword         印章密码
     * @param sealLayer2Text       印章第二行文本信息
     * @param sealLayer2TextStyle  印章第二行文本信息样式
     * @param sealUserInfo         签章用户信息
     * @param signLocation         签名位置信息
     * @return 签名策略XML信息
     * @throws UnsupportedEncodingException
     */
    public static String createSealStrategyXml(String sealCode, String sealPassword, String sealLayer2Text, String sealLayer2TextStyle, SealUserInfo sealUserInfo, SignLocation signLocation) throws UnsupportedEncodingException {
        // The second-line text and style go in the fifth and sixth positions of the full builder.
        // The fourth position is the image code, which stays "".
        return createSealStrategyXml(sealCode, sealPassword, null, "", sealLayer2Text, sealLayer2TextStyle, null,sealUserInfo, signLocation);
    }

    /**
     * 创建签名(无二维验证码信息)策略XML
     *
     * @param sealCode             印章编码(对应印章编码)
     * @param sealPassword         印章密码
     * @param sealImage            签名图片
     * @param sealLayer2Text       印章第二行文本信息
     * @param sealLayer2TextStyle  印章第二行文本信息样式
     * @param sealUserInfo         签章用户信息
     * @param signLocation         签名位置信息
     * @return 签名策略XML信息
     * @throws UnsupportedEncodingException
     */
    public static String createSealStrategyXml(String sealCode, String sealPassword, byte[] sealImage, String sealLayer2Text, String sealLayer2TextStyle, SealUserInfo sealUserInfo, SignLocation signLocation) throws UnsupportedEncodingException {
        // Forwards both the image bytes and the second-line values, with no image code and no date
        // bean.
        return createSealStrategyXml(sealCode, sealPassword, sealImage, "", sealLayer2Text, sealLayer2TextStyle, null,sealUserInfo, signLocation);
    }


    /**
     * 创建签名(无二维验证码信息)策略XML
     *
     * @param sealCode      印章编码(对应印章编码)
     * @param sealPassword  印章密码
     * @param sealImageCode 签名图片编码
     * @param sealUserInfo  签章用户信息
     * @param signLocation  签名位置信息
     * @return 签名策略XML信息
     * @throws UnsupportedEncodingException
     */
    public static String createSealStrategyXml(String sealCode, String sealPassword, String sealImageCode, SealUserInfo sealUserInfo, SignLocation signLocation) throws UnsupportedEncodingException {
        // A String third argument selects this overload and is passed as the image code. The image
        // bytes are null, so SealImage is left out.
        return createSealStrategyXml(sealCode, sealPassword, null, sealImageCode, "", "", null,sealUserInfo, signLocation);
    }

    /**
     * 创建签名(无二维验证码信息)策略XML
     *
     * @param sealCode      印章编码(对应印章编码)
     * @param sealPassword  印章密码
     * @param sealImageCode 签名图片编码
     * @param sealUserInfo  签章用户信息
     * @param signLocation  签名位置信息
     * @param addDateTextBean  日期文字信息
     * @return 签名策略XML信息
     * @throws UnsupportedEncodingException
     */
    public static String createSealStrategyXml(String sealCode, String sealPassword, String sealImageCode, SealUserInfo sealUserInfo, SignLocation signLocation,AddDateTextBean addDateTextBean) throws UnsupportedEncodingException {
        // Same as the overload above but also forwards the date bean.
        return createSealStrategyXml(sealCode, sealPassword, null, sealImageCode, "", "", addDateTextBean,sealUserInfo, signLocation);
    }

    /**
     * 创建签名(无二维验证码信息)策略XML
     *
     * @param sealCode             印章编码(对应印章编码)
     * @param sealPassword         印章密码
     * @param sealImage            签名图片
     * @param sealImageCode        签名图片编码
     * @param sealLayer2Text       印章第二行文本信息
     * @param sealLayer2TextStyle  印章第二行文本信息样式
     * @param addDateTextBean      日期印章信息
     * @param sealUserInfo         签章用户信息
     * @param signLocation         签名位置信息
     * @return 签名策略XML信息
     * @throws UnsupportedEncodingException
     */
    public static String createSealStrategyXml(String sealCode, String sealPassword, byte[] sealImage, String sealImageCode, String sealLayer2Text, String sealLayer2TextStyle, AddDateTextBean addDateTextBean,SealUserInfo sealUserInfo, SignLocation signLocation) throws UnsupportedEncodingException {

        // The full single-location builder for seals without a proof fragment. As in the proof
        // builder, Type comes first, and SealCode and SealPassword follow and are always written,
        // with null becoming the text null.
        StringBuilder sealStrategyXml = new StringBuilder("<Request>");
        sealStrategyXml.append("<Type>" + escapeXml(signLocation.getType()) + "</Type>");
        sealStrategyXml.append("<SealCode>").append(escapeXml(sealCode)).append("</SealCode>");
        sealStrategyXml.append("<SealPassword>").append(escapeXml(sealPassword)).append("</SealPassword>");
        // Unlike HandwritingImage in the proof builders, SealImage is left out entirely when no
        // bytes are given.
        if (null != sealImage) {
            sealStrategyXml.append("<SealImage>").append(new String(Base64.encode(sealImage), "utf-8")).append("</SealImage>");
        }

        // An image code and image bytes can both be present, in which case both elements are
        // written, SealImage first.
        if (StringUtil.isNotEmpty(sealImageCode)) { // 临时签名图片编码
            sealStrategyXml.append("<SealImageCode>").append(escapeXml(sealImageCode)).append("</SealImageCode>");
        }

        if (StringUtil.isNotEmpty(sealLayer2Text)) { // 用户签章第二行文本信息
            sealStrategyXml.append("<SealLayer2Text>").append(escapeXml(sealLayer2Text)).append("</SealLayer2Text>");
        }
        if (StringUtil.isNotEmpty(sealLayer2TextStyle)) { // 用户签章第二行文本信息样式
            sealStrategyXml.append("<SealLayer2TextStyle>").append(escapeXml(sealLayer2TextStyle)).append("</SealLayer2TextStyle>");
        }

        // The date block is written as in the other builders, all nine elements or none.
        if (addDateTextBean != null) {
            sealStrategyXml.append("<IsAddDate>").append(addDateTextBean.isAddDate()).append("</IsAddDate>");
            sealStrategyXml.append("<AddDateText>").append(escapeXml(addDateTextBean.getAddDateText())).append("</AddDateText>");
            sealStrategyXml.append("<DateFontSize>").append(escapeXml(addDateTextBean.getDateFontSize())).append("</DateFontSize>");
            sealStrategyXml.append("<BottomHeight>").append(escapeXml(addDateTextBean.getBottomHeght())).append("</BottomHeight>");
            sealStrategyXml.append("<IsCenter>").append(addDateTextBean.isCenter()).append("</IsCenter>");
            sealStrategyXml.append("<Slide>").append(escapeXml(addDateTextBean.getSlide())).append("</Slide>");
            sealStrategyXml.append("<Gap>").append(escapeXml(addDateTextBean.getGap())).append("</Gap>");
            sealStrategyXml.append("<MarginLeft>").append(escapeXml(addDateTextBean.getMarginLeft())).append("</MarginLeft>");
            sealStrategyXml.append("<DateFontColor>").append(escapeXml(addDateTextBean.getColor())).append("</DateFontColor>");
        }

        // Only the name, location, reason, opacity, visibility, image size and business codes are
        // taken from sealUserInfo here. There are no identification, phone or key-algorithm
        // elements.
        sealStrategyXml.append("<SealPerson>").append(escapeXml(sealUserInfo.getUserName())).append("</SealPerson>");
        sealStrategyXml.append("<SealLocation>").append(escapeXml(sealUserInfo.getSealLocation())).append("</SealLocation>");
        sealStrategyXml.append("<SealReason>").append(escapeXml(sealUserInfo.getSealReason())).append("</SealReason>");
        sealStrategyXml.append("<FillOpacity>").append(escapeXml(sealUserInfo.getFillOpacity())).append("</FillOpacity>");
        sealStrategyXml.append("<Visible>").append(sealUserInfo.isVisible()).append("</Visible>");
        if (sealUserInfo.getSealImageSize() > 0) {
            sealStrategyXml.append("<SealImageSize>").append(sealUserInfo.getSealImageSize()).append("</SealImageSize>");
        }
        // BusinessCode and BusinessCodeStyle are each written only when StringUtil.isNotEmpty
        // accepts the value.
        if (StringUtil.isNotEmpty(sealUserInfo.getBusinessCode())) {
            sealStrategyXml.append("<BusinessCode>").append(escapeXml(sealUserInfo.getBusinessCode())).append("</BusinessCode>");
        }
        if (StringUtil.isNotEmpty(sealUserInfo.getBusinessCodeStyle())) {
            sealStrategyXml.append("<BusinessCodeStyle>").append(escapeXml(sealUserInfo.getBusinessCodeStyle())).append("</BusinessCodeStyle>");
        }
        // All four type checks in this builder put the constant first, so a null type simply
        // matches none of them and only the earlier Type element reflects it.
        if ("1".equals(signLocation.getType())) { // 指定签名域签章
            sealStrategyXml.append("<SignatureFieldName>").append(escapeXml(signLocation.getSignatureFieldName())).append("</SignatureFieldName>");
        }

        if ("2".equals(signLocation.getType())) { // 指定坐标点签章
            sealStrategyXml.append("<Page>").append(escapeXml(signLocation.getPage())).append("</Page>");
            sealStrategyXml.append("<LX>").append(escapeXml(signLocation.getLx())).append("</LX>");
            sealStrategyXml.append("<LY>").append(escapeXml(signLocation.getLy())).append("</LY>");
        }
        // Same keyword layout as the proof builder. Page follows the optional
        // KeywordPositionIndex.
        if ("3".equals(signLocation.getType())) { // 关键字定位
            sealStrategyXml.append("<Keyword>" + escapeXml(signLocation.getKeyword()) + "</Keyword>");
            if (StringUtil.isNotEmpty(signLocation.getKeywordPositionIndex())) {
                sealStrategyXml.append("<KeywordPositionIndex>" + escapeXml(signLocation.getKeywordPositionIndex()) + "</KeywordPositionIndex>");
            }
            sealStrategyXml.append("<Page>" + escapeXml(signLocation.getPage()) + "</Page>");
            sealStrategyXml.append("<LocationStyle>" + escapeXml(signLocation.getLocationStyle()) + "</LocationStyle>");
            sealStrategyXml.append("<OffsetX>" + escapeXml(signLocation.getOffsetX()) + "</OffsetX>");
            sealStrategyXml.append("<OffsetY>" + escapeXml(signLocation.getOffsetY()) + "</OffsetY>");
        }

        if ("4".equals(signLocation.getType())) { // 签名域自动定位（文本域）
            sealStrategyXml.append("<LocationCode>").append(escapeXml(signLocation.getLocationCode())).append("</LocationCode>");
        }

        // No proof fragment is appended, so Request ends right after the location elements.
        sealStrategyXml.append("</Request>");

        return sealStrategyXml.toString();
    }

    /**
     * 创建签名(无二维验证码信息)策略XML
     *
     * @param sealCode      印章编码(对应印章编码)
     * @param sealPassword  印章密码
     * @param sealUserInfo  签章用户信息
     * @param signLocations 签名位置信息
     * @return 签名策略XML信息
     * @throws UnsupportedEncodingException
     */
    public static String createSealStrategyXml(String sealCode, String sealPassword, SealUserInfo sealUserInfo, List<SignLocation> signLocations) throws UnsupportedEncodingException {
        // This delegates to the list form, whose argument order ends with sealUserInfo, the date
        // bean, then the list. That is why null sits between sealUserInfo and signLocations.
        return createSealStrategyXml(sealCode, sealPassword, null, "", "", "", sealUserInfo,null, signLocations);
    }

    /**
     * 创建签名(无二维验证码信息)策略XML
     *
     * @param sealCode      印章编码(对应印章编码)
     * @param sealPassword  印章密码
     * @param sealUserInfo  签章用户信息
     * @param signLocations 签名位置信息
     * @param addDateTextBean 日期印章信息
     * @return 签名策略XML信息
     * @throws UnsupportedEncodingException
     */
    public static String createSealStrategyXml(String sealCode, String sealPassword, SealUserInfo sealUserInfo, List<SignLocation> signLocations, AddDateTextBean addDateTextBean) throws UnsupportedEncodingException {
        // Forwards the date bean in the list form's date position, just before the list.
        return createSealStrategyXml(sealCode, sealPassword, null, "", "", "", sealUserInfo,addDateTextBean, signLocations);
    }


    /**
     * 创建签名(无二维验证码信息)策略XML
     *
     * @param sealCode      印章编码(对应印章编码)
     * @param sealPassword  印章密码
     * @param sealImage     签名图片
     * @param sealUserInfo  签章用户信息
     * @param isAddDate     添加签名日期(未使用)
     * @param signLocations 签名位置信息
     * @return 签名策略XML信息
     * @throws UnsupportedEncodingException
     */
    public static String createSealStrategyXml(String sealCode, String sealPassword, byte[] sealImage, SealUserInfo sealUserInfo, String isAddDate, List<SignLocation> signLocations) throws UnsupportedEncodingException {
        // Forwards the image bytes to the list form with no image code, no second line and no date
        // bean.
        return createSealStrategyXml(sealCode, sealPassword, sealImage, "", "", "", sealUserInfo,null, signLocations);
    }


    /**
     * 创建签名(无二维验证码信息)策略XML
     *
     * @param sealCode             印章编码(对应印章编码)
     * @param sealPassword         印章密码
     * @param sealLayer2Text       印章第二行文本信息
     * @param sealLayer2TextStyle  印章第二行文本信息样式
     * @param sealUserInfo         签章用户信息
     * @param addDateTextBean      日期印章信息
     * @param signLocations        签名位置信息
     * @return 签名策略XML信息
     * @throws UnsupportedEncodingException
     */
    public static String createSealStrategyXml(String sealCode, String sealPassword, String sealLayer2Text, String sealLayer2TextStyle, SealUserInfo sealUserInfo, AddDateTextBean addDateTextBean, List<SignLocation> signLocations) throws UnsupportedEncodingException {
        // Forwards the second-line values and the date bean, leaving the image bytes null so that
        // SealImage is left out.
        return createSealStrategyXml(sealCode, sealPassword, null, "", sealLayer2Text, sealLayer2TextStyle, sealUserInfo,addDateTextBean, signLocations);
    }


    /**
     * 创建签名(无二维验证码信息)策略XML
     *
     * @param sealCode             印章编码(对应印章编码)
     * @param sealPassword         印章密码
     * @param sealLayer2Text       印章第二行文本信息
     * @param sealLayer2TextStyle  印章第二行文本信息样式
     * @param sealUserInfo         签章用户信息
     * @param signLocations        签名位置信息
     * @return 签名策略XML信息
     * @throws UnsupportedEncodingException
     */
    public static String createSealStrategyXml(String sealCode, String sealPassword, String sealLayer2Text, String sealLayer2TextStyle, SealUserInfo sealUserInfo, List<SignLocation> signLocations) throws UnsupportedEncodingException {
        // Like the overload above but with no date bean, so none of the date elements are written.
        return createSealStrategyXml(sealCode, sealPassword, null, "", sealLayer2Text, sealLayer2TextStyle, sealUserInfo,null, signLocations);
    }

    /**
     * 创建签名(无二维验证码信息)策略XML
     *
     * @param sealCode             印章编码(对应印章编码)
     * @param sealPassword         印章密码
     * @param sealImage            签名图片
     * @param sealImageCode        签名图片编码
     * @param sealLayer2Text       印章第二行文本信息
     * @param sealLayer2TextStyle  印章第二行文本信息样式
     * @param sealUserInfo         签章用户信息
     * @param addDateTextBean         日期印章信息
     * @param signLocations        签名位置信息
     * @return 签名策略XML信息
     * @throws UnsupportedEncodingException
     */
    public static String createSealStrategyXml(String sealCode, String sealPassword, byte[] sealImage, String sealImageCode, String sealLayer2Text, String sealLayer2TextStyle, SealUserInfo sealUserInfo, AddDateTextBean addDateTextBean, List<SignLocation> signLocations) throws UnsupportedEncodingException {
        // The multi-location seal builder without a proof fragment. The top-level elements match
        // the single-location form except that there is no Type, which moves into each Location
        // block.
        StringBuilder sealStrategyXml = new StringBuilder("<Request>");
        sealStrategyXml.append("<SealCode>").append(escapeXml(sealCode)).append("</SealCode>");
        sealStrategyXml.append("<SealPassword>").append(escapeXml(sealPassword)).append("</SealPassword>");

        if (null != sealImage) {
            // The image bytes are Base64-encoded and appended without escaping, as in the other
            // builders.
            sealStrategyXml.append("<SealImage>").append(new String(Base64.encode(sealImage), "UTF-8")).append("</SealImage>");
        }
        if (StringUtil.isNotEmpty(sealImageCode)) { // 临时签名图片编码
            sealStrategyXml.append("<SealImageCode>").append(escapeXml(sealImageCode)).append("</SealImageCode>");
        }
        if (StringUtil.isNotEmpty(sealLayer2Text)) { // 用户签章第二行文本信息
            sealStrategyXml.append("<SealLayer2Text>").append(escapeXml(sealLayer2Text)).append("</SealLayer2Text>");
        }
        if (StringUtil.isNotEmpty(sealLayer2TextStyle)) { // 用户签章第二行文本信息样式
            sealStrategyXml.append("<SealLayer2TextStyle>").append(escapeXml(sealLayer2TextStyle)).append("</SealLayer2TextStyle>");
        }
        if (addDateTextBean != null) {
            sealStrategyXml.append("<IsAddDate>").append(addDateTextBean.isAddDate()).append("</IsAddDate>");
            sealStrategyXml.append("<AddDateText>").append(escapeXml(addDateTextBean.getAddDateText())).append("</AddDateText>");
            sealStrategyXml.append("<DateFontSize>").append(escapeXml(addDateTextBean.getDateFontSize())).append("</DateFontSize>");
            sealStrategyXml.append("<BottomHeight>").append(escapeXml(addDateTextBean.getBottomHeght())).append("</BottomHeight>");
            sealStrategyXml.append("<IsCenter>").append(addDateTextBean.isCenter()).append("</IsCenter>");
            sealStrategyXml.append("<Slide>").append(escapeXml(addDateTextBean.getSlide())).append("</Slide>");
            sealStrategyXml.append("<Gap>").append(escapeXml(addDateTextBean.getGap())).append("</Gap>");
            sealStrategyXml.append("<MarginLeft>").append(escapeXml(addDateTextBean.getMarginLeft())).append("</MarginLeft>");
            sealStrategyXml.append("<DateFontColor>").append(escapeXml(addDateTextBean.getColor())).append("</DateFontColor>");
        }

        sealStrategyXml.append("<SealPerson>" + escapeXml(sealUserInfo.getUserName()) + "</SealPerson>");
        sealStrategyXml.append("<SealLocation>" + escapeXml(sealUserInfo.getSealLocation()) + "</SealLocation>");
        sealStrategyXml.append("<SealReason>" + escapeXml(sealUserInfo.getSealReason()) + "</SealReason>");
        sealStrategyXml.append("<FillOpacity>").append(escapeXml(sealUserInfo.getFillOpacity())).append("</FillOpacity>");
        sealStrategyXml.append("<Visible>").append(sealUserInfo.isVisible()).append("</Visible>");
        if (sealUserInfo.getSealImageSize() > 0) {
            sealStrategyXml.append("<SealImageSize>").append(sealUserInfo.getSealImageSize()).append("</SealImageSize>");
        }
        // The optional business code elements come after SealImageSize and before the first
        // Location block.
        if (StringUtil.isNotEmpty(sealUserInfo.getBusinessCode())) {
            sealStrategyXml.append("<BusinessCode>").append(escapeXml(sealUserInfo.getBusinessCode())).append("</BusinessCode>");
        }
        if (StringUtil.isNotEmpty(sealUserInfo.getBusinessCodeStyle())) {
            sealStrategyXml.append("<BusinessCodeStyle>").append(escapeXml(sealUserInfo.getBusinessCodeStyle())).append("</BusinessCodeStyle>");
        }


        // size() is called on every pass, so a null list throws on the first test and an empty
        // list produces no Location blocks.
        for (int i = 0; i < signLocations.size(); i++) {
            SignLocation signLocation = signLocations.get(i);
            sealStrategyXml.append("<Location>");
            // Each block opens with Type and PdfIndex. Type "1" then uses a null-safe check, while
            // types "2" to "4" call equals on the type and need it to be non-null.
            sealStrategyXml.append("<Type>" + escapeXml(signLocation.getType()) + "</Type>");
            sealStrategyXml.append("<PdfIndex>" + escapeXml(signLocation.getPdfIndex()) + "</PdfIndex>");

            if ("1".equals(signLocation.getType())) { // 指定签名域签章
                sealStrategyXml.append("<SignatureFieldName>").append(escapeXml(signLocation.getSignatureFieldName())).append("</SignatureFieldName>");
            }
            if (signLocation.getType().equals("2")) {
                sealStrategyXml.append("<Page>" + escapeXml(signLocation.getPage()) + "</Page>");
                sealStrategyXml.append("<LX>" + escapeXml(signLocation.getLx()) + "</LX>");
                sealStrategyXml.append("<LY>" + escapeXml(signLocation.getLy()) + "</LY>");
            }
            if (signLocation.getType().equals("3")) { // 关键字定位
                sealStrategyXml.append("<Keyword>" + escapeXml(signLocation.getKeyword()) + "</Keyword>");
                if (StringUtil.isNotEmpty(signLocation.getKeywordPositionIndex())) {
                    sealStrategyXml.append("<KeywordPositionIndex>" + escapeXml(signLocation.getKeywordPositionIndex()) + "</KeywordPositionIndex>");
                }
                sealStrategyXml.append("<Page>" + escapeXml(signLocation.getPage()) + "</Page>");
                sealStrategyXml.append("<LocationStyle>" + escapeXml(signLocation.getLocationStyle()) + "</LocationStyle>");
                sealStrategyXml.append("<OffsetX>" + escapeXml(signLocation.getOffsetX()) + "</OffsetX>");
                sealStrategyXml.append("<OffsetY>" + escapeXml(signLocation.getOffsetY()) + "</OffsetY>");
            }
            if (signLocation.getType().equals("4")) {
                //签名域自动定位（文本域）
                sealStrategyXml.append("<LocationCode>").append(escapeXml(signLocation.getLocationCode())).append("</LocationCode>");
            }
            // The Location block is closed inside the loop, after its type-specific elements.
            sealStrategyXml.append("</Location>");
        }
        // The Request is closed right after the last Location block, with nothing appended between
        // them.
        sealStrategyXml.append("</Request>");
        return sealStrategyXml.toString();
    }

    /**
     * 创建网页合成策略XML(无二维码信息)
     *
     * @param sealReason       签章原因
     * @param sealLocation     签章地址
     * @param sealImage        签名图片
     * @param sealImageCode    签名图片编码
     * @param sealLayer2Text   印章第二行文本信息
     * @param sealLayer2TextStyle   印章第二行文本样式
     * @param sealImageSize    印章图片大小
     * @param addDateTextBean  日期印章信息
     * @param signLocation     签名位置信息
     * @param hashAlg          hash签名算法
     * @param sourceType       文槽类型
     * @param contractContent  生成二维码内容
     * @return 签名策略XML信息
     * @throws UnsupportedEncodingException
     */
    public static String createClientSealStrategyXml(String sealReason, String sealLocation, byte[] sealImage, String sealImageCode, String sealLayer2Text, String sealLayer2TextStyle, int sealImageSize, AddDateTextBean addDateTextBean, SignLocation signLocation, String hashAlg, String sourceType, String contractContent) throws UnsupportedEncodingException {

        // Builds the client-side seal request. It takes its reason, location and image size
        // directly as parameters instead of from a SealUserInfo, and it writes no seal code or
        // password.
        StringBuilder sealStrategyXml = new StringBuilder("<Request>");

        sealStrategyXml.append("<SealReason>").append(escapeXml(sealReason)).append("</SealReason>");
        sealStrategyXml.append("<SealLocation>").append(escapeXml(sealLocation)).append("</SealLocation>");

        // SealImage is left out when the bytes are null, as in the seal builders.
        if (null != sealImage) {
            sealStrategyXml.append("<SealImage>").append(new String(Base64.encode(sealImage), "utf-8")).append("</SealImage>");
        }

        if (StringUtil.isNotEmpty(sealImageCode)) { // 临时签名图片编码
            sealStrategyXml.append("<SealImageCode>").append(escapeXml(sealImageCode)).append("</SealImageCode>");
        }

        if (StringUtil.isNotEmpty(sealLayer2Text)) { // 用户签章第二行文本信息
            sealStrategyXml.append("<SealLayer2Text>").append(escapeXml(sealLayer2Text)).append("</SealLayer2Text>");
        }
        if (StringUtil.isNotEmpty(sealLayer2TextStyle)) { // 用户签章第二行文本信息样式
            sealStrategyXml.append("<SealLayer2TextStyle>").append(escapeXml(sealLayer2TextStyle)).append("</SealLayer2TextStyle>");
        }

        // The size comes from the parameter. Every delegating overload without a size argument
        // passes 0, which leaves SealImageSize out.
        if (sealImageSize > 0) {
            sealStrategyXml.append("<SealImageSize>").append(sealImageSize).append("</SealImageSize>");
        }

        if (addDateTextBean != null) {
            sealStrategyXml.append("<IsAddDate>").append(addDateTextBean.isAddDate()).append("</IsAddDate>");
            sealStrategyXml.append("<AddDateText>").append(escapeXml(addDateTextBean.getAddDateText())).append("</AddDateText>");
            sealStrategyXml.append("<DateFontSize>").append(escapeXml(addDateTextBean.getDateFontSize())).append("</DateFontSize>");
            sealStrategyXml.append("<BottomHeight>").append(escapeXml(addDateTextBean.getBottomHeght())).append("</BottomHeight>");
            sealStrategyXml.append("<IsCenter>").append(addDateTextBean.isCenter()).append("</IsCenter>");
            sealStrategyXml.append("<Slide>").append(escapeXml(addDateTextBean.getSlide())).append("</Slide>");
            sealStrategyXml.append("<Gap>").append(escapeXml(addDateTextBean.getGap())).append("</Gap>");
            sealStrategyXml.append("<MarginLeft>").append(escapeXml(addDateTextBean.getMarginLeft())).append("</MarginLeft>");
            sealStrategyXml.append("<DateFontColor>").append(escapeXml(addDateTextBean.getColor())).append("</DateFontColor>");
        }
        // Type is written after the date block here, rather than first as in the single-location
        // seal builders.
        sealStrategyXml.append("<Type>" + escapeXml(signLocation.getType()) + "</Type>");
        if ("1".equals(signLocation.getType())) { // 指定签名域签章
            sealStrategyXml.append("<SignatureFieldName>").append(escapeXml(signLocation.getSignatureFieldName())).append("</SignatureFieldName>");
        }
        // equals is called on the type here, so the type must be non-null from this point on.
        if (signLocation.getType().equals("2")) {
            sealStrategyXml.append("<Page>").append(escapeXml(signLocation.getPage())).append("</Page>");
            sealStrategyXml.append("<LX>").append(escapeXml(signLocation.getLx())).append("</LX>");
            sealStrategyXml.append("<LY>").append(escapeXml(signLocation.getLy())).append("</LY>");
        }
        // Unlike the other builders, the keyword branch here writes no Page element. Only Keyword,
        // the optional KeywordPositionIndex, LocationStyle and the two offsets appear.
        if (signLocation.getType().equals("3")) { // 关键字定位
            sealStrategyXml.append("<Keyword>" + escapeXml(signLocation.getKeyword()) + "</Keyword>");
            if (StringUtil.isNotEmpty(signLocation.getKeywordPositionIndex())) {
                sealStrategyXml.append("<KeywordPositionIndex>" + escapeXml(signLocation.getKeywordPositionIndex()) + "</KeywordPositionIndex>");
            }
            sealStrategyXml.append("<LocationStyle>" + escapeXml(signLocation.getLocationStyle()) + "</LocationStyle>");
            sealStrategyXml.append("<OffsetX>" + escapeXml(signLocation.getOffsetX()) + "</OffsetX>");
            sealStrategyXml.append("<OffsetY>" + escapeXml(signLocation.getOffsetY()) + "</OffsetY>");
        }
        if (signLocation.getType().equals("4")) {
            //签名域自动定位（文本域）
            sealStrategyXml.append("<LocationCode>").append(escapeXml(signLocation.getLocationCode())).append("</LocationCode>");
        }
        // HashAlg is always written; a null algorithm is written as the text null.
        sealStrategyXml.append("<HashAlg>" + escapeXml(hashAlg) + "</HashAlg>");
        // SourceType is written only when StringUtil.isNotEmpty accepts it. Overloads without that
        // argument pass "".
        if (StringUtil.isNotEmpty(sourceType)) {
            sealStrategyXml.append("<SourceType>" + escapeXml(sourceType) + "</SourceType>");
        }

        // The contractContent argument is escaped and written as PdfVerifyUrlArgs, and only when
        // StringUtil.isNotEmpty accepts it.
        if (StringUtil.isNotEmpty(contractContent)) {
            sealStrategyXml.append("<PdfVerifyUrlArgs>" + escapeXml(contractContent) + "</PdfVerifyUrlArgs>");
        }
        sealStrategyXml.append("</Request>");

        return sealStrategyXml.toString();
    }

    /**
     * 创建网页合成策略XML(无二维码信息)
     *
     * @param sealReason     签章原因
     * @param sealLocation   签章地址
     * @param sealImage      签名图片
     * @param signLocation   签名位置信息
     * @param hashAlg        hash签名算法
     * @param sourceType     文槽类型
     * @return 签名策略XML信息
     * @throws UnsupportedEncodingException
     */
    public static String createClientSealStrategyXml(String sealReason, String sealLocation, byte[] sealImage, SignLocation signLocation, String hashAlg, String sourceType) throws UnsupportedEncodingException {
        // Delegates with no image code, no second line, size 0, no date bean and empty contract
        // content, but forwards sourceType.
        return createClientSealStrategyXml(sealReason, sealLocation, sealImage, "", "", "", 0, null, signLocation, hashAlg, sourceType,"");
    }

    /**
     * 创建网页合成策略XML(无二维码信息)
     *
     * @param sealReason    签章原因
     * @param sealLocation  签章地址
     * @param sealImage     签名图片
     * @param signLocation  签名位置信息
     * @param hashAlg       hash签名算法
     * @return 签名策略XML信息
     * @throws UnsupportedEncodingException
     */
    public static String createClientSealStrategyXml(String sealReason, String sealLocation, byte[] sealImage, SignLocation signLocation, String hashAlg) throws UnsupportedEncodingException {
        // Like the overload above but also passes "" for sourceType, so neither SourceType nor
        // PdfVerifyUrlArgs appears.
        return createClientSealStrategyXml(sealReason, sealLocation, sealImage, "", "", "", 0, null,signLocation, hashAlg,"","");
    }

    /**
     * 创建网页合成策略XML(无二维码信息)
     *
     * @param sealReason          签章原因
     * @param sealLocation        签章地址
     * @param sealLayer2Text      印章第二行文本信息
     * @param sealLayer2TextStyle 印章第二行文本样式
     * @param signLocation        签名位置信息
     * @param hashAlg             hash签名算法
     * @return 签名策略XML信息
     * @throws UnsupportedEncodingException
     */
    public static String createClientSealStrategyXml(String sealReason, String sealLocation, String sealLayer2Text, String sealLayer2TextStyle, SignLocation signLocation, String hashAlg) throws UnsupportedEncodingException {
        // Forwards the second-line values with a null image, so SealImage is left out.
        return createClientSealStrategyXml(sealReason, sealLocation, null, "", sealLayer2Text, sealLayer2TextStyle, 0, null,signLocation, hashAlg,"", "");
    }

    /**
     * 创建网页合成策略XML(无二维码信息)
     *
     * @param sealReason          签章原因
     * @param sealLocation        签章地址
     * @param sealLayer2Text      印章第二行文本信息
     * @param sealLayer2TextStyle 印章第二行文本样式
     * @param signLocation        签名位置信息
     * @param hashAlg             hash签名算法
     * @param sourceType          文槽类型
     * @return 签名策略XML信息
     * @throws UnsupportedEncodingException
     */
    public static String createClientSealStrategyXml(String sealReason, String sealLocation, String sealLayer2Text, String sealLayer2TextStyle, SignLocation signLocation, String hashAlg, String sourceType) throws UnsupportedEncodingException {
        // Like the overload above but forwards sourceType.
        return createClientSealStrategyXml(sealReason, sealLocation, null, "", sealLayer2Text, sealLayer2TextStyle, 0, null,signLocation, hashAlg, sourceType, "");
    }

    /**
     * 创建网页合成策略XML(无二维码信息)
     *
     * @param sealReason    签章原因
     * @param sealLocation  签章地址
     * @param sealImageCode 签名图片编码
     * @param signLocation  签名位置信息
     * @param hashAlg       hash签名算法
     * @return 签名策略XML信息
     * @throws UnsupportedEncodingException
     */
    public static String createClientSealStrategyXml(String sealReason, String sealLocation, String sealImageCode, SignLocation signLocation, String hashAlg) throws UnsupportedEncodingException {
        // The String third argument is passed as the image code. A literal null in that position
        // matches the byte[] overload too, so it needs a cast.
        return createClientSealStrategyXml(sealReason, sealLocation, null, sealImageCode, "", "", 0, null,signLocation, hashAlg, "", "");
    }


    /**
     * 创建网页合成策略XML(无二维码信息)
     *
     * @param sealReason    签章原因
     * @param sealLocation  签章地址
     * @param sealImageCode 签名图片编码
     * @param signLocation  签名位置信息
     * @param hashAlg       hash签名算法
     * @param sourceType    文槽类型
     * @return 签名策略XML信息
     * @throws UnsupportedEncodingException
     */
    public static String createClientSealStrategyXml(String sealReason, String sealLocation, String sealImageCode, SignLocation signLocation, String hashAlg, String sourceType) throws UnsupportedEncodingException {
        // Image-code form that also forwards sourceType.
        return createClientSealStrategyXml(sealReason, sealLocation, null, sealImageCode, "", "", 0, null,signLocation, hashAlg, sourceType, "");
    }


    /**
     * 创建网页合成策略XML(无二维码信息)
     *
     * @param sealReason    签章原因
     * @param sealLocation  签章地址
     * @param sealImage     签名图片
     * @param sealImageSize 印章图片大小
     * @param signLocation  签名位置信息
     * @param hashAlg       hash签名算法
     * @return 签名策略XML信息
     * @throws UnsupportedEncodingException
     */
    public static String createClientSealStrategyXml(String sealReason, String sealLocation, byte[] sealImage, int sealImageSize, SignLocation signLocation, String hashAlg) throws UnsupportedEncodingException {
        // Forwards the explicit image size. A positive value writes SealImageSize; 0 or less
        // leaves it out.
        return createClientSealStrategyXml(sealReason, sealLocation, sealImage, "", "", "", sealImageSize, null, signLocation, hashAlg, "","");
    }

    /**
     * 创建网页合成策略XML(无二维码信息)
     *
     * @param sealReason      签章原因
     * @param sealLocation    签章地址
     * @param sealImage       签名图片
     * @param sealImageSize   印章图片大小
     * @param signLocation    签名位置信息
     * @param hashAlg         hash签名算法
     * @param addDateTextBean 日期印章信息
     * @return 签名策略XML信息
     * @throws UnsupportedEncodingException
     */
    public static String createClientSealStrategyXml(String sealReason, String sealLocation, byte[] sealImage, int sealImageSize, SignLocation signLocation, String hashAlg, AddDateTextBean addDateTextBean) throws UnsupportedEncodingException {
        // Adds the date bean to the sized-image form.
        return createClientSealStrategyXml(sealReason, sealLocation, sealImage, "", "", "", sealImageSize, addDateTextBean, signLocation, hashAlg, "","");
    }

    /**
     * 创建网页合成策略XML(无二维码信息)
     *
     * @param sealReason          签章原因
     * @param sealLocation        签章地址
     * @param sealImage           签名图片
     * @param sealImageSize       印章图片大小
     * @param signLocation        签名位置信息
     * @param hashAlg             hash签名算法
     * @param sourceType          文槽类型
     * @param contractContent    二维码内容
     * @return 签名策略XML信息
     * @throws UnsupportedEncodingException
     */
    public static String createClientSealStrategyXml(String sealReason, String sealLocation, byte[] sealImage, int sealImageSize, SignLocation signLocation, String hashAlg, String sourceType,String contractContent) throws UnsupportedEncodingException {
        // Forwards sourceType and contractContent, so both optional trailing elements can appear.
        return createClientSealStrategyXml(sealReason, sealLocation, sealImage, "", "", "", sealImageSize, null, signLocation, hashAlg, sourceType, contractContent);
    }

    /**
     * 创建网页合成策略XML(无二维码信息)
     *
     * @param sealReason          签章原因
     * @param sealLocation        签章地址
     * @param sealLayer2Text      印章第二行文本信息
     * @param sealLayer2TextStyle 印章第二行文本样式
     * @param signLocation        签名位置信息
     * @param hashAlg             hash签名算法
     * @param sourceType          文槽类型
     * @param contractContent    二维码内容
     * @return 签名策略XML信息
     * @throws UnsupportedEncodingException
     */
    public static String createClientSealStrategyXml(String sealReason, String sealLocation, String sealLayer2Text, String sealLayer2TextStyle, SignLocation signLocation, String hashAlg, String sourceType, String contractContent) throws UnsupportedEncodingException {
        // Second-line form that also forwards sourceType and contractContent.
        return createClientSealStrategyXml(sealReason, sealLocation, null, "", sealLayer2Text, sealLayer2TextStyle, 0, null,signLocation, hashAlg, sourceType, contractContent);
    }

    /**
     * 创建网页合成策略XML(无二维码信息)
     *
     * @param sealReason    签章原因
     * @param sealLocation  签章地址
     * @param sealImageCode 签名图片编码
     * @param signLocation  签名位置信息
     * @param hashAlg       hash签名算法
     * @param sourceType    文槽类型
     * @param contractContent    二维码内容
     * @return 签名策略XML信息
     * @throws UnsupportedEncodingException
     */
    public static String createClientSealStrategyXml(String sealReason, String sealLocation, String sealImageCode, SignLocation signLocation, String hashAlg, String sourceType, String contractContent) throws UnsupportedEncodingException {
        // Image-code form with sourceType and contractContent forwarded.
        return createClientSealStrategyXml(sealReason, sealLocation, null, sealImageCode, "", "", 0, null, signLocation, hashAlg, sourceType, contractContent);
    }

    /**
     * 创建骑缝章策略XML
     *
     * @param sealCode      印章编码(对应印章编码)
     * @param sealPassword  印章密码
     * @param sealImage     签名图片
     * @param sealUserInfo  签章用户信息
     * @param signLocation  签名位置信息
     * @param crossStyle    签名类型
     * @return 签名策略XML信息
     * @throws UnsupportedEncodingException
     */
    public static String createCrossSealStrategyXml(String sealCode, String sealPassword, byte[] sealImage, SealUserInfo sealUserInfo, SignLocation signLocation, String crossStyle) throws UnsupportedEncodingException {
        // The start coordinates default to -1 and -1. These are written into StartX and StartY
        // like any other value.
        return createCrossSealStrategyXml(sealCode, sealPassword, sealImage, sealUserInfo, signLocation, crossStyle, -1, -1);

    }

    /**
     * 创建骑缝章策略XML
     *
     * @param sealCode      印章编码(对应印章编码)
     * @param sealPassword  印章密码
     * @param sealImage     签名图片
     * @param sealUserInfo  签章用户信息
     * @param signLocation  签名位置信息
     * @param crossStyle    签名类型
     * @param startX        起始横坐标
     * @param startY        起始纵坐标
     * @return 签名策略XML信息
     * @throws UnsupportedEncodingException
     */
    public static String createCrossSealStrategyXml(String sealCode, String sealPassword, byte[] sealImage, SealUserInfo sealUserInfo, SignLocation signLocation, String crossStyle, int startX, int startY) throws UnsupportedEncodingException {
        // Builds the cross-page seal request. It uses the page range from signLocation and ignores
        // that location's type and coordinates.
        StringBuilder crossSealStrategyXML = new StringBuilder();
        crossSealStrategyXML.append("<Request>");
        crossSealStrategyXML.append("<SealCode>").append(escapeXml(sealCode)).append("</SealCode>");
        crossSealStrategyXML.append("<SealPassword>").append(escapeXml(sealPassword)).append("</SealPassword>");

        // SealImage is left out when no bytes are given.
        if (null != sealImage) {
            crossSealStrategyXML.append("<SealImage>").append(new String(Base64.encode(sealImage), "utf-8")).append("</SealImage>");
        }
        // The image size comes from sealUserInfo, and only a positive value is written.
        if (sealUserInfo.getSealImageSize() > 0) {
            crossSealStrategyXML.append("<SealImageSize>").append(sealUserInfo.getSealImageSize()).append("</SealImageSize>");
        }
        crossSealStrategyXML.append("<SealPerson>").append(escapeXml(sealUserInfo.getUserName())).append("</SealPerson>");
        crossSealStrategyXML.append("<SealLocation>").append(escapeXml(sealUserInfo.getSealLocation())).append("</SealLocation>");
        crossSealStrategyXML.append("<SealReason>").append(escapeXml(sealUserInfo.getSealReason())).append("</SealReason>");
        // FromPage and ToPage are the only values read from signLocation. A null page is written
        // as the text null.
        crossSealStrategyXML.append("<FromPage>").append(escapeXml(signLocation.getFromPage())).append("</FromPage>");
        crossSealStrategyXML.append("<ToPage>").append(escapeXml(signLocation.getToPage())).append("</ToPage>");
        crossSealStrategyXML.append("<CrossStyle>").append(escapeXml(crossStyle)).append("</CrossStyle>");
        // StartX and StartY are always written, as plain ints. For example, the defaults produce
        // <StartX>-1</StartX>.
        crossSealStrategyXML.append("<StartX>").append(startX).append("</StartX>");
        crossSealStrategyXML.append("<StartY>").append(startY).append("</StartY>");
        crossSealStrategyXML.append("</Request>");

        return crossSealStrategyXML.toString();
    }

    /**
     * 创建骑缝章策略XML
     *
     * @param sealCode      印章编码(对应印章编码)
     * @param sealPassword  印章密码
     * @param sealUserInfo  签章用户信息
     * @param signLocation  签名位置信息
     * @param crossStyle    签名类型
     * @return 签名策略XML信息
     * @throws UnsupportedEncodingException
     */
    public static String createCrossSealStrategyXml(String sealCode, String sealPassword, SealUserInfo sealUserInfo, SignLocation signLocation, String crossStyle) throws UnsupportedEncodingException {
        // Passes a null image to the six-argument form, which then adds the -1 start coordinates.
        return createCrossSealStrategyXml(sealCode, sealPassword, null, sealUserInfo, signLocation, crossStyle);
    }

    /**
     * 创建用户信息XML
     *
     * @param userName                  用户姓名
     * @param identificationType        证件类型
     * @param identificationNo          证件号码
     * @param proofHash                 指纹摘要
     * @param clientBindingSignature    业务操作指纹
     *
     * @return  用户信息XML
     * @throws Exception
     */
    public static String createUserInfoXml(String userName, String identificationType, String identificationNo, String proofHash, String clientBindingSignature) throws Exception {
        // Builds a UserInfo element rather than a Request. The name, identification type and
        // identification number are always present.
        StringBuilder xml = new StringBuilder("<UserInfo>");
        xml.append("<UserName>" + escapeXml(userName) + "</UserName>");
        xml.append("<IdentificationType>" + escapeXml(identificationType) + "</IdentificationType>");
        xml.append("<IdentificationNo>" + escapeXml(identificationNo) + "</IdentificationNo>");
        // ProofHash and ClientBindingSignature are each written only when StringUtil.isNotEmpty
        // accepts them. The shorter overloads pass "" for these.
        if (StringUtil.isNotEmpty(proofHash)) {
            xml.append("<ProofHash>" + escapeXml(proofHash) + "</ProofHash>");
        }
        if (StringUtil.isNotEmpty(clientBindingSignature)) {
            xml.append("<ClientBindingSignature>" + escapeXml(clientBindingSignature) + "</ClientBindingSignature>");
        }
        xml.append("</UserInfo>");
        return xml.toString();
    }

    /**
     * 创建证书申请策略XML
     *
     * @param certLevel         证书等级
     * @param keyAlg            密钥算法
     * @param keyLength         密钥长度
     * @param userInfo          用户信息
     * @param selfExtValue      自定义参数
     * @param p10String         P10请求信息
     * @param invokeWay         调用方式
     *
     * @return  申请证书策略XML
     * @throws Exception
     */
    public static String getApplyCertStrategyXML(String certLevel, String keyAlg, int keyLength, UserInfo userInfo, String selfExtValue, String p10String, String invokeWay) throws Exception {

        // Builds the certificate application request. Most user fields come from userInfo, while
        // the level, algorithm, key length, extension value, P10 and invoke way come from the
        // parameters.
        StringBuilder applyCertStrategyXML = new StringBuilder("<Request>");//请求信息头部标签

        // userInfo must not be null; CustomerType is the first getter called on it.
        applyCertStrategyXML.append("<CustomerType>").append(escapeXml(userInfo.getCustomerType())).append("</CustomerType>");//客户类型

        applyCertStrategyXML.append("<CertLevel>").append(escapeXml(certLevel)).append("</CertLevel>");//证书级别

        applyCertStrategyXML.append("<KeyAlg>").append(escapeXml(keyAlg)).append("</KeyAlg>");//密钥算法

        // keyLength is an int and is appended as a decimal number without escaping; for example,
        // 2048 writes <KeyLength>2048</KeyLength>.
        applyCertStrategyXML.append("<KeyLength>").append(keyLength).append("</KeyLength>");//密钥长度

        applyCertStrategyXML.append("<UserName>").append(escapeXml(userInfo.getUserName())).append("</UserName>");//用户名

        applyCertStrategyXML.append("<IdentificationType>").append(escapeXml(userInfo.getIdentificationType())).append("</IdentificationType>");//证件类型

        applyCertStrategyXML.append("<IdentificationNo>").append(escapeXml(userInfo.getIdentificationNo())).append("</IdentificationNo>");//证件号码

        applyCertStrategyXML.append("<IdentificationNo>").append(escapeXml(userInfo.getIdentificationNo())).append("</IdentificationNo>");

        // ThreeElementIsEncrypt is escaped like the other fields, so a null value is written as
        // the text null.
        applyCertStrategyXML.append("<ThreeElementIsEncrypt>").append(escapeXml(userInfo.getThreeElementIsEncrypt())).append("</ThreeElementIsEncrypt>");

        applyCertStrategyXML.append("<SelfExtValue>").append(escapeXml(selfExtValue)).append("</SelfExtValue>");//自定义参数

        // The P10 string is escaped. Characters outside the five escaped ones pass through
        // unchanged.
        applyCertStrategyXML.append("<P10>").append(escapeXml(p10String)).append("</P10>");//证书请求

        applyCertStrategyXML.append("<InvokeWay>").append(escapeXml(invokeWay)).append("</InvokeWay>");//调用方式

        applyCertStrategyXML.append("</Request>");//请求信息尾部标签

        return applyCertStrategyXML.toString();//返回证书申请策略
    }

    /**
     * 创建用户信息XML
     *
     * @param userName                  用户姓名
     * @param identificationType        证件类型
     * @param identificationNo          证件号码
     * @param proofHash                 指纹摘要
     *
     * @return  用户信息XML
     * @throws Exception
     */
    public static String createUserInfoXml(String userName, String identificationType, String identificationNo, String proofHash) throws Exception {
        // Delegates with an empty client binding signature, so ClientBindingSignature is left out.
        return createUserInfoXml(userName, identificationType, identificationNo, proofHash, "");
    }

    /**
     * 创建用户信息XML
     *
     * @param userName                  用户姓名
     * @param identificationType        证件类型
     * @param identificationNo          证件号码
     *
     * @return  用户信息XML
     * @throws Exception
     */
    public static String createUserInfoXml(String userName, String identificationType, String identificationNo) throws Exception {
        // Delegates with an empty proof hash, which in turn passes an empty binding signature, so
        // neither optional element appears.
        return createUserInfoXml(userName, identificationType, identificationNo, "");
    }

    /**
     * 创建证书信息
     *
     * @param certInfo  证书信息
     *
     * @return  证书信息XML
     * @throws Exception
     */
    public static String createCertInfoXml(CertInfo certInfo) throws Exception {

        // Builds a CertInfo element with all seven fields always present. certInfo must not be
        // null.
        StringBuilder xml = new StringBuilder("<CertInfo>");

        xml.append("<CertId>" +
                escapeXml(certInfo.getCertId()) +
                "</CertId>");

        xml.append("<CertSn>" +
                escapeXml(certInfo.getCertSn()) +
                "</CertSn>");

        xml.append("<CertDn>" +
                escapeXml(certInfo.getCertDn()) +
                "</CertDn>");

        xml.append("<KeyAlg>" +
                escapeXml(certInfo.getKeyAlg()) +
                "</KeyAlg>");

        // escapeXml accepts any Object, so whatever type getKeyLength returns is turned into text
        // by String.valueOf.
        xml.append("<KeyLength>" +
                escapeXml(certInfo.getKeyLength()) +
                "</KeyLength>");

        xml.append("<CertHash>" +
                escapeXml(certInfo.getCertHash()) +
                "</CertHash>");

        xml.append("<CertKeyIdentifier>" +
                escapeXml(certInfo.getCertKeyIdentifier()) +
                "</CertKeyIdentifier>");

        // Nothing follows the seventh field, so CertInfo always holds exactly these seven
        // children, in this order.
        xml.append("</CertInfo>");

        return xml.toString();
    }

    /**
     * Escapes the five XML special characters so that any value can sit inside element content.
     * The input goes through String.valueOf, so a null value becomes the four letters null and any
     * other object is written by its toString. Every ampersand is replaced, including one that
     * already starts an entity, so a value that was escaped once and is escaped again comes out
     * double escaped: "&lt;" becomes "&amp;lt;". For example, a<b & "c" becomes a&lt;b &amp;
     * &quot;c&quot;. Callers must therefore pass raw text, never text that has already been
     * escaped.
     */
    private static String escapeXml(Object value) {
        String text = String.valueOf(value);
        // The capacity is only a starting size. Each escaped character adds three to five
        // characters, and the builder grows as needed. For example, the one-character input <
        // gives the four-character output &lt;.
        StringBuilder escaped = new StringBuilder(text.length());
        // Works on single chars. Surrogate pairs and other non-ASCII text, such as Chinese names,
        // pass through unchanged because none of their chars equals one of the five escaped
        // characters.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<':
                    escaped.append("&lt;");
                    break;
                case '>':
                    escaped.append("&gt;");
                    break;
                // The ampersand case has no special handling for existing entities, which is why
                // input escaped twice comes out double escaped.
                case '&':
                    escaped.append("&amp;");
                    break;
                case '"':
                    escaped.append("&quot;");
                    break;
                case '\'':
                    escaped.append("&apos;");
                    break;
                default:
                    // Every character other than the five above, including whitespace and
                    // non-ASCII letters, is copied as is.
                    escaped.append(c);
            }
        }
        return escaped.toString();
    }
}
