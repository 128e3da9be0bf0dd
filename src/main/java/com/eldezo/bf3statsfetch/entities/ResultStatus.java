/*
 * Maps status code strings to constants in any letter case, and returns UNKNOWN for any code that
 * is not listed.
 */
package com.eldezo.bf3statsfetch.entities;

public enum ResultStatus
{

  ERROR("error"),
  PI_FOUND("pifound"),
  ADDED("added"),
  NOT_FOUND("notfound"),
  NO_BACKEND("nobackend"),
  TIMED_OUT("timedout"),
  NO_PLATFORM("noplatform"),
  NO_NAME("noname"),
  NO_PID("nopid"),
  DOGTAGS("dogtags"),
  NO_WORKER("noworker"),
  EXISTS("exists"),
  FULL("full"),
  OK("ok"),
  DATA("data"),
  NO_RESPONSE("noresponse"),
  UNKNOWN("unknown"),
  TASK("task"),
  NO_TASK("notask");
  private final String code;

  ResultStatus(String code)
  {
    this.code = code;
  }

  public String getCode()
  {
    return code;
  }

  public static ResultStatus fromCode(String code)
  {
    for (ResultStatus status : ResultStatus.values())
    {
      // Unlike ResultError.fromCode, the input is not trimmed here, so " ok " falls through to
      // UNKNOWN.
      if (status.code.equalsIgnoreCase(code))
      {
        return status;
      }
    }

    return UNKNOWN;
  }
}
