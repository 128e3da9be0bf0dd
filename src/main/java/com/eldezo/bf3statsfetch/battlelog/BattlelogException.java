/*
 * Turns a failed dogtag download into a checked exception whose message carries the response's
 * type and message fields.
 */
package com.eldezo.bf3statsfetch.battlelog;

import com.eldezo.bf3statsfetch.battlelog.entities.BlDogtags;

public class BattlelogException extends Exception
{

  public BattlelogException(BlDogtags dogtags)
  {
    super(String.format("Could not download dogtags!%n(type=%s, message=%s)", dogtags.type, dogtags.message));
  }
}
