/*
 * Maps error code strings to constants. fromCode trims the input and compares it in any letter
 * case, and a code that matches nothing gives UNKNOWN instead of an exception.
 */
package com.eldezo.bf3statsfetch.entities;

public enum ResultError
{

  INVALID_PLATFORM("invalid_platform"),
  NO_PLAYERS_GIVEN("no_players_given"),
  NO_VALID_PLAYERS("no_valid_players"),
  INDEX_DATABASE_ERROR("index_database_error"),
  DATA_DATABASE_ERROR("data_database_error"),
  TOO_MANY_PLAYERS("too_many_players"),
  INVALID_NAME("invalid_name"),
  INVALID_TIME("invalid_time"),
  OVER_UPDATE_LIMIT("over_update_limit"),
  NO_UPDATE_RIGHT("no_update_right"),
  NO_GENKEY_RIGHT("no_genkey_right"),
  INVALID_CLIENTIDENT("invalid_clientident"),
  CLIENTINDENT_IN_USE("clientident_in_use"),
  DB_SAVE_ERROR("db_save_error"),
  UNKNOWN_SERVICE("unknown_service"),
  OVER_LOOKUP_LIMITS("over_lookup_limit"),
  IDENT_NOT_FOUND("ident_not_found"),
  IDENT_LOCKED("ident_locked"),
  SIGNATURE_WRONG("signature_wrong"),
  INVALID_IDENT("invalid_ident"),
  PRIVATE("private"),
  /**
   * UNKNOWN is also the fallback for every code that is not listed.
   */
  UNKNOWN("unknown");
  private final String code;

  private ResultError(String code)
  {
    this.code = code;
  }

  public String getCode()
  {
    return code;
  }

  public static ResultError fromCode(String code)
  {
    for (ResultError e : ResultError.values())
    {
      // Only the input is trimmed, so " Private " matches PRIVATE; a null code throws
      // NullPointerException from trim.
      if (e.code.equalsIgnoreCase(code.trim()))
      {
        return e;
      }
    }

    return UNKNOWN;
  }
}
