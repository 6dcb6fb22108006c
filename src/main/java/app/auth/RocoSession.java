/*
 * Holds one account's login credentials for a web game client. buildUrl joins them into a launch
 * URL, and verify asks a remote endpoint over HTTP for a fresh angel key, then parses the XML
 * reply. uin is printed unsigned, so a negative int appears as a value above 2^31. angelKey is the
 * only mutable field: a successful verify replaces it, and later buildUrl calls use the new value.
 */
package app.auth;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import com.bumptech.glide.AppUtils;


import http.HttpRequest;

public final class RocoSession {

	public String angelKey;



	public final int uin;

	public final String skey;
	public final String pskey;

	public RocoSession(int uin, String angelKey, String skey, String pskey) {
		this.uin = uin;
		this.angelKey = angelKey;
		this.skey = skey;
		this.pskey = pskey;
	}

	public String buildUrl() {
		return "https://res.17roco.qq.com/h5/index.html?angel_uin=" + Integer.toUnsignedString(uin) + "&angel_key=" + angelKey + "&skey=" + skey + "&pskey=" + pskey;
	}

	// Refreshes the angel key; returns true when the server answers with result 0
	public boolean verify() {
		try {
			DocumentBuilder parser = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			// Never resolve external entities from the server response
			parser.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));

			HttpRequest request = new HttpRequest();
			String ua = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) Chrome/91.0.4472.124 Safari/537.36";
			request.header("User-Agent", ua);

			String str = Integer.toUnsignedString(uin);
			String str2 = angelKey;


			StringBuilder sb = new StringBuilder();
			// Encodes every character of pskey, or of skey when pskey is null, as % plus its hex
			// code, e.g. "Ab" becomes "%41%62".
			int len = (pskey == null ? skey : pskey).length();
			for(int i = 0; i < len; i++) {
				char ch = (pskey == null ? skey : pskey).charAt(i);
				sb.append("%");
				sb.append(Integer.toHexString(ch));
			}
			request.url("https://web2.17roco.qq.com/fcgi-bin/sign2?angel_uin=" + str + "&angel_key=" + str2 + "&unkown=" + sb);

			byte[] data = (byte[]) AppUtils.fetchBody(request).bytes;

			InputStream input = new ByteArrayInputStream(data);
			Document document = parser.parse(new InputSource(input));

			// Only the first result element is read; if none exists the null item throws, and the
			// catch turns that into false.
			String result = document.getElementsByTagName("result").item(0).getTextContent();
			boolean isOk = "0".equals(result);
			if(isOk) {
				String newAngelKey = document.getElementsByTagName("angel_key").item(0).getTextContent();
				angelKey = newAngelKey;
			}
			return isOk;
		} catch (Exception e) {
			return false;
		}
	}
}
