/*
 * Gson deserializer that turns a JSON object of tag names to strings into a HashTagsBean holding
 * the raw map and a map of formatted hashtag markup. Errors are logged and never thrown, so a bean
 * is always returned.
 */
package com.lorrenia.quasato.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lorrenia.framework.utils.Logger;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class HashTagsSerializer implements JsonDeserializer<HashTagsBean> {
  /**
   * The first %s takes the value and the second takes the key, so key "music" with value "u1"
   * becomes <ht url="u1" tagname="#music" type="hashtag"/>.
   */
  private static final String hashtag_url = "<ht url=\"%s\" tagname=\"#%s\" type=\"hashtag\"/>";

  @Override
  public HashTagsBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    HashTagsBean bean = new HashTagsBean();
    try {
      // Throws before the maps exist when json is not an object, so the bean then comes back with
      // both maps null; a non-string value that fails later leaves them partly filled.
      JsonObject jsonObject = json.getAsJsonObject();
      Logger.verboseTagged("kiwi", "deserialize: " + json.toString());
      bean.hashtagMap = new HashMap<>();
      bean.hashtagMapLocal = new HashMap<>();

      for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
        String key = entry.getKey();
        String value = entry.getValue().getAsString();
        bean.hashtagMap.put(key, value);
        bean.hashtagMapLocal.put(key, String.format(hashtag_url, value, key));
      }
    } catch (Exception e) {
      Logger.debugTagged("HashTagsSerializer", "deserialize error! json = " + json.toString());
    }
    return bean;
  }
}
