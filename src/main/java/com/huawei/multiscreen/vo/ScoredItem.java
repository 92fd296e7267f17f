/*
 * A bean with a name, label and score whose natural ordering puts higher scores first.
 */
package com.huawei.multiscreen.vo;

/**
 * item with a score, sorted by descending score
 */
public class ScoredItem implements Comparable
{
    private String name;

    private String label;

    private int score;

    public String getName()
    {
        return name;
    }

    public void setScore(int score)
    {
        this.score = score;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getScore()
    {
        return score;
    }

    public void setLabel(String label)
    {
        this.label = label;
        
    }

    public String getLabel()
    {
        return label;
    }

    @Override
    public int compareTo(Object another)
    {
        // Any argument that is not a ScoredItem throws ClassCastException here.
        return compareByScore((ScoredItem) another);
    }

    public int compareByScore(ScoredItem b)
    {
        // For this score 5 and b's score 9, the result is 9 - 5 = 4, so 9 sorts before 5.
        return b.score - this.score;
    }
}
