/*
 * Parses a raw query string into an ordered multi-valued map; null gives an empty map, and
 * repeated keys collect their values in order.
 */
package br.com.minonia.clientservices.util;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class UrlUtil {

	public static MultiValueMap<String, String> querystringToMap(String querystring) {
		MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
		String[] querystringParams = new String[0];
		if (querystring != null) {
			querystringParams = querystring.split("&");
		}
		for (String paramStr : querystringParams) {
			String[] param = paramStr.split("=");
			// 'flag' and 'k=' are dropped, and 'a=b=c' keeps only 'b'.
			if (param.length > 1) {
				params.add(param[0], param[1]);
			}
		}
		return params;
	}

}
