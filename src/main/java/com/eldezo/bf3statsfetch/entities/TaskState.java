/*
 * Maps the queued, started and finished task state codes to constants in any letter case; any
 * other code throws IllegalArgumentException naming that code.
 */
package com.eldezo.bf3statsfetch.entities;

public enum TaskState
{

  QUEUED("queued"),
  STARTED("started"),
  FINISHED("finished");
  private final String code;

  TaskState(String code)
  {
    this.code = code;
  }

  public String getCode()
  {
    return code;
  }

  public static TaskState fromCode(String code)
  {
    for (TaskState state : TaskState.values())
    {
      if (state.code.equalsIgnoreCase(code))
      {
        return state;
      }
    }
    throw new IllegalArgumentException(code + " is not a valid code for task state");
  }
}
