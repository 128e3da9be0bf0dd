/*
 * Maps the found and notfound task result codes to constants in any letter case; an unknown code
 * throws IllegalArgumentException instead of falling back.
 */
package com.eldezo.bf3statsfetch.entities;

public enum TaskResult
{

  NOT_FOUND("notfound"),
  FOUND("found");
  private final String code;

  TaskResult(String code)
  {
    this.code = code;
  }

  public String getCode()
  {
    return code;
  }

  public static TaskResult fromCode(String code)
  {
    for (TaskResult state : TaskResult.values())
    {
      if (state.code.equalsIgnoreCase(code))
      {
        return state;
      }
    }
    throw new IllegalArgumentException(code + " is not a valid code for task result");
  }
}
