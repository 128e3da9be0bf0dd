/*
 * Wraps an Assignment together with whether it is a main assignment, the title of its main
 * assignment and a sort code. Name, description, image and count pass straight through to the
 * wrapped object. Criteria texts and overall progress are worked out for a given Player from the
 * assignment's criteria, and instances sort by code.
 */
package com.eldezo.bf3statsfetch.entities;

import com.eldezo.bf3statsfetch.entities.raw.Assignment;
import com.eldezo.bf3statsfetch.entities.raw.AssignmentCriteria;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;

import java.util.ArrayList;
import java.util.List;

public class EnhancedAssignment implements Comparable<EnhancedAssignment>
{

  private final Assignment assignment;
  private final boolean isMainAssignment;
  private final String mainAssignmentTitle;
  private final String code;

  public EnhancedAssignment(Assignment assignment,
                            boolean isMainAssignment,
                            String mainAssignmentTitle,
                            String code)
  {
    this.assignment = assignment;
    this.isMainAssignment = isMainAssignment;
    this.mainAssignmentTitle = mainAssignmentTitle;
    this.code = code;
  }

  public String getName()
  {
    return assignment.name;
  }

  public String getDescription()
  {
    return assignment.getDescription();
  }

  public String getImage()
  {
    return assignment.img;
  }

  public long getCount(Player player)
  {
    return assignment.getCount(player);
  }

  public List<String> getCriterias(Player player)
  {
    List<String> criterias = new ArrayList<>();

    // A sub-assignment lists its main assignment's title as the first line, ahead of one status
    // line for each criterion.
    if (!isMainAssignment)
    {
      criterias.add(mainAssignmentTitle);
    }
    for (AssignmentCriteria criteria : assignment.criteria)
    {
      criterias.add(criteria.getStatusString(player));
    }
    return criterias;
  }

  /**
   * Returns 1 when there are no criteria, and otherwise sums each criterion's progress divided by
   * the number of criteria.
   */
  public double getCriteriaProgressPercent(Player player)
  {
    double progress;
    if (assignment.criteria.length == 0)
    { // completed in one step
      progress = 1d;
    }
    else
    {
      progress = 0.0d;
      for (AssignmentCriteria aCriteria : assignment.criteria)
      {
        // Dividing each share by the count makes every criterion weigh equally in the sum.
        progress += aCriteria.getProgressPercent(player) / assignment.criteria.length;
      }
    }
    return progress;
  }

  @Override
  public int compareTo(EnhancedAssignment o)
  {
    // Sorting uses the code string alone, compared lexicographically, so "10" sorts before "9".
    return this.code.compareTo(o.code);
  }
}
