package app.animal;

/**
 * Pairs a sire route with a dam route plus their shares; the counts need both routes set.
 */
final class RoutePair {

    Route sireRoute;
    Route damRoute;
    double sireShare;
    double damShare;

    //----------------------------------------------------------------------------------------------------
    private RoutePair(PedigreeCalculator pedigreeCalculator) {
    }

    //----------------------------------------------------------------------------------------------------
    public final int sireCount() {
        return this.sireRoute.children.size();
    }

    //----------------------------------------------------------------------------------------------------
    public final int damCount() {
        return this.damRoute.children.size();
    }

    //----------------------------------------------------------------------------------------------------
    @Override
    public final String toString() {
        return this.sireRoute.toString();
    }

    //----------------------------------------------------------------------------------------------------
    RoutePair(PedigreeCalculator pedigreeCalculator, byte flag) {
        this(pedigreeCalculator);
    }
}
