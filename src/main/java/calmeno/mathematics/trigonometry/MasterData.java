package calmeno.mathematics.trigonometry;

// The sections' topic titles and their lesson pages (Base64 of the AES ciphertext that MainActivity2.decrypt reads)
public class MasterData {

    public static String[] dataArrOne() {
        return new String[]{"What is Trigonometry?", "The Right Triangle"};
    }

    public static String[] dataArrTwo() {
        return new String[]{"Sine, Cosine and Tangent", "Reciprocal Ratios"};
    }

    public static String[] dataArrThree() {
        return new String[]{"Pythagorean Identities", "Double Angle Identities"};
    }

    public static String[] dataArrFour() {
        return new String[]{"Degrees and Radians", "Standard Angles"};
    }

    public static String[] dataArrFive() {
        return new String[]{"Solving sin x = k", "Solving tan x = k"};
    }

    public static String[] dataArrSix() {
        return new String[]{"Formula Sheet"};
    }

    public static String[] dataArrSeven() {
        return new String[]{"Angle of Elevation", "Angle of Depression"};
    }

    public static String[] getListOne() {
        return new String[]{
                "HVaK6Lf6GDmDBsmem/JgnKAKRvEuS6QTHiqskGmZDgUbuTejlkvB5kxAjZ+QUcmwSfrnUo9uSMsGHVALQYQ7lFmWlt6Zx33kXl1BnIxvlluxn5Hr66hZ8ytTMMMsmGB3/GIf+HW7q8WuvDzNgEgj6G9J4U/VA0HXaTXWP8FCFJ4=",
                "waCyaNo4TaLJKrUaAiyx3niZkg6PPZ7SA846beBdD4ZhzqLBZuda0PQYDLV++ZgLtRxPgOjRD/kHBPLdzthyW87MP13RmsikrBqPuF+EyDmGsB++569rTGWA2ChX689S3KMGYz5nUp5tmsDa6I4L3JJ5DtmP0yE2d84a/4eB1h9smWtovZhpJLSaZNs4hCNULc6yRVTg1odVnmANKjMJoH3n+c6wGTUJ0FUnpBESIYo="};
    }

    public static String[] getListTwo() {
        return new String[]{
                "T4z7V0pzTdxl00Yw1csSZ1jK+oO5gmzvQSBwBT6tRkV9rniJNKP2916hwFqbriIA1p0ABoOKAIHyvl4qrbdey9m1CeHVKA57D9fv1LdAa7tIp2LDwxuuS71LTEs5LYX2spOt+bjjd8swPDyy1CjXrYnEgwwtLgVb81v0rPzo5k4yddwTrLVmGffA6hBZnPXlEp6UyDBPPmu9sC7ioZ/Y4Q==",
                "VFsqS3A3adxDPkEV/QDI8tTHJGRieZd+uYfJXNk5bYSDJHUB8enk4NzshjB/UCRVklZ4LpJRWIhdwFDN7YxDhx93t4d5WKtmZIRONJF7598p2VyTVAXCSO2H7qfky4Ob31jUYtrdLeCWn8RLJCzVqw=="};
    }

    public static String[] getListThree() {
        return new String[]{
                "sekN7n8fZovpyi8B1uEDFWoLGyd5foP3Da+PXk1qv3CNjt+cuSbZafPcOLxy8DsImHsUJ8vg6OZzI1nkiUzX6ykE+Odh74cBF3fSEGjNXLJu0a2m0mB5r1uas+twDcW5EAtaZXQu53HYKMTEDjrJ2dyObhQ8HGiFFchY3H7An83nUv77KR2WI1UAJE+VFPTH",
                "3WEY93MZcW1+M07d6uCVVuKr9qtY/wY+trO1RWhka0shb7sRJoibgoFCHsYfjCICzjzbOLadJtp8PCn+Xegi7S70xTTL+9KsU9sy+GZ8XvXJb/q+YjemwZnqeqxRzPFxZcJB/E+ZGRG7HVB6Cyaxz8+UTUcVMj6QOJD5hS3COlQ="};
    }

    public static String[] getListFour() {
        return new String[]{
                "9NboRq5yV585Uo+n9s8A2mHy3q8T+F9LcfHhzqZxqt7UlcjeDDMYmFPyWn19WF4TuCIbt3OSkd66LgY5bgE98pXbvp4BKXa9PYGpyXF2kBFs+7XcyPJRNOLPCelrsPDvWE+ZaTwOvGwY61wXmVfBLw==",
                "OaMjITwXbhxiuwFdhBXRhyulAhJqJPccu7KXhoaAII27vnq9hOJG3dzmeGb8du0isHqWmq4JKShpU4u1MRIiDWgC++PbrBM8GwiIkT5bXCFuE5xEY+yWWP2V2YjW274xSsu9Cq+qyTeRteQuVb6Mqg=="};
    }

    public static String[] getListFive() {
        return new String[]{
                "0C7IlTFhb7Xup7jAZuyRymiusFEIv4EzcyRpvJGU/134PD0hxfhazHh14XGw0iBO7WWt1oDQn9ErxLlWMpXo4/2Ye2zDApzGZZQqzX+7c0PL2xGIfltUCmdeEXHHGIrigGebv8nymfkVq7/F2+x4uitCEbObYrK+feJu8/4JP6I=",
                "au0MMspGl5nRs8SH/m3PHEBSSqZWqnSsIWNwbJ+Jg4TI7wVFKJ2GfNf+ZgovXTp089jPyddl2MCcA93u28/HDc6kGlWaC7slVy09XZnt79F7Dahsc+4VJSajHcz6H+xv/bURJvpoVlKdIQnmsHMl3ikFt9mhfNaGA20Npil2Dr4="};
    }

    public static String[] getListSix() {
        return new String[]{
                "5yQ1R7807kAR0T/F7SvNIHEVAoVv+GqHiah3T8rJkKImfOd/rTJDn0mDlEnC2xPPtdcoGj+KQkEyPSTz2BaBG0f59znAQ1/ZMljCj/PmYS59N5sdWWt/FpydORCb/sVvbNhZ10qVAT0LrEITlBIxv8W/3u4MdAFtIMbyoYav+1TuIk9hC7uPLIhEHWliDBPvGA86wpGe5X9eSgZt279NAOGrtnEvGyDg4AmaNYzbyQuJy1ZHDDXK/76C84fcnlXG"};
    }

    public static String[] getListSeven() {
        return new String[]{
                "IGJawMaf47rjpH3GpD5+/xZ85/+dIU6j9Mug7d05oSvpJHoI0xQa/PIPFoy4akhqXizWoQlQQXrEdnt6pXGg82WN48PLK9UasdJB3KJCWVgQZT8VA4R48Li2XErm/J82JW75IN2xWvKF73S/s0VOi+VaAYZmrL1mtF1/m7BHq30=",
                "KtdRx5vXR1UgXPSt/PMQMWVTM4RpaqPsKB43jMPp4TQuFzel4Qs53O0mw/6Pqv2V/+0jEGRwwOZc37XZNGZ0MCmw0y0u+NX4v5I40bzNs3Dln/wiMhE8azx7qb3GQvwilTahjGDbDNt//SW5vxKfzq0fUw61K6dU0SmCb22zO3uFf1ZDqDaipWhjS5kf79GF"};
    }

    public static String headData1() {
        return "qq9K3Lbu7FSW9NQ1sHC5VHcjfU+bK4jJVEx07qvXYT+IMTe64Pmw+Tf/6oB8oNdKV27rGxaINLkqiOdBj4ETgL1mRhbAevPpbEcIwketM+Q=";
    }
}
