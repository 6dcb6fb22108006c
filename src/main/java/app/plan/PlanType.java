package app.plan;

/** How the pets are treated: paid with money, or free with an active membership. */
public enum PlanType {
    MONEY,
    VIP
}
