/*
 * Downloads a player's dogtag statistics from Battlelog as JSON and maps them onto BlDogtags, and
 * reads the local dogtag database file. The constructor sets up one Jackson mapper and one HTTP
 * client, and every call reuses them. fetchDogtags(Player) takes the name and id from the player's
 * Battlelog URL and passes them to the three-argument overload, which downloads the response, maps
 * it and then validates it.
 */
package com.eldezo.bf3statsfetch.battlelog;

import com.eldezo.bf3statsfetch.battlelog.db.BlDogtagRawDB;
import com.eldezo.bf3statsfetch.battlelog.entities.BlDogtags;
import com.eldezo.bf3statsfetch.entities.Platform;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;
import com.eldezo.bf3statsfetch.jackson.UnixDateDeserializer;
import com.eldezo.bf3statsfetch.jackson.UnixDateSerializer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.codehaus.jackson.Version;
import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.module.SimpleModule;

public class BattlelogFetcher
{

  /**
   * Both timeouts are in milliseconds: 4 s to connect and 5 s for each socket read.
   */
  private final static int CONN_TIMEOUT = 4000;
  private final static int SOCKET_TIMEOUT = 5000;

  private final DefaultHttpClient httpClient = new DefaultHttpClient();
  private final ObjectMapper mapper = new ObjectMapper();

  /**
   * Captures the path segment just before /stats/ and exactly nine digits after it, and at least
   * one more character must follow them; ".../soldier/Name/stats/123456789/pc/" gives Name and
   * 123456789.
   */
  private final Pattern blIdPattern = Pattern.compile(".+/(.+?)/stats/(\\d{9}).+",
                                                      Pattern.DOTALL);

  public BattlelogFetcher()
  {
    setupMapper();
    setupHttpClient();
  }

  public BlDogtags fetchDogtags(Player player) throws IOException, BattlelogException
  {
    final Matcher matcher = blIdPattern.matcher(player.battlelog);
    if (matcher.find())
    {
      final String playerName = matcher.group(1);
      final String battleLogId = matcher.group(2);
      return fetchDogtags(playerName, battleLogId, player.getPlatform());
    }
    else
    {
      throw new IllegalArgumentException("Cannot find battelog id from battlelog url");
    }
  }

  public BlDogtags fetchDogtags(String playerName, String playerId, Platform platform)
      throws IOException, BattlelogException
  {
    // The platform is written as its number, so for a PC player the path ends in /1/1/.
    String fetchUrl = String.format("http://battlelog.battlefield.com/bf3/soldier/dogtagsPopulateStats/%s/%s/1/%d/",
                                    playerName,
                                    playerId,
                                    platform.asNumber()
                                   );
    HttpGet httpGet = new HttpGet(fetchUrl);
    HttpResponse response = httpClient.execute(httpGet);
    InputStream content = response.getEntity().getContent();

    BlDogtags dogtags = mapper.readValue(content, BlDogtags.class);
    // Validation runs after mapping, so a response that parses but reports failure still ends in a
    // BattlelogException.
    validateDogtags(dogtags);
    return dogtags;
  }

  public BlDogtagRawDB parseDogtagDB() throws FileNotFoundException, IOException
  {
    // The file name is resolved against the working directory.
    return mapper.readValue(new File("dogtags.json"), BlDogtagRawDB.class);
  }

  private void setupMapper()
  {
    // Response fields that the entity classes lack are ignored instead of failing the read.
    mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    // Fields of any visibility are mapped and getters are hidden, so JSON binds straight onto
    // fields.
    mapper.setVisibilityChecker(mapper.getVisibilityChecker().
        withFieldVisibility(JsonAutoDetect.Visibility.ANY));

    mapper.setVisibilityChecker(mapper.getVisibilityChecker().
        withGetterVisibility(JsonAutoDetect.Visibility.NONE));

    // Every Date value, such as BlDogtag.timestamp, goes through the Unix date serializer and
    // deserializer.
    SimpleModule dateModule = new SimpleModule("MyModule", new Version(1, 0, 0, null));
    dateModule.addSerializer(Date.class, new UnixDateSerializer());
    dateModule.addDeserializer(Date.class, new UnixDateDeserializer());
    mapper.registerModule(dateModule);
  }

  private void validateDogtags(BlDogtags dogtags) throws BattlelogException
  {
    // A response is accepted only when message is OK and type is success, in any letter case.
    if (!(dogtags.message.equalsIgnoreCase("OK") && dogtags.type.equalsIgnoreCase("success")))
    {
      throw new BattlelogException(dogtags);
    }
  }

  private void setupHttpClient()
  {
    HttpParams params = httpClient.getParams();
    HttpConnectionParams.setConnectionTimeout(params, CONN_TIMEOUT);
    HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT);
  }
}
