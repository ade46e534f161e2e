/*
 * Top-level Gson model for a daily results response. The daily_results object is read into a
 * DummyResults, and every getter here forwards to it without caching anything. The date, other
 * data, all-updated flag and PDF block come straight from DummyResults. Each draw getter goes one
 * level further, through its Results object.
 */
package com.dravenix.lklottery.Models.DailyResults.BaseModels;

import com.dravenix.lklottery.Models.DailyResults.AdaKotipathi;
import com.dravenix.lklottery.Models.DailyResults.DarudiriSampatha;
import com.dravenix.lklottery.Models.DailyResults.DhanaNidhanaya;
import com.dravenix.lklottery.Models.DailyResults.GoviSetha;
import com.dravenix.lklottery.Models.DailyResults.Handahana;
import com.dravenix.lklottery.Models.DailyResults.JathikaSampatha2;
import com.dravenix.lklottery.Models.DailyResults.JathikaSampatha3;
import com.dravenix.lklottery.Models.DailyResults.Jayoda;
import com.dravenix.lklottery.Models.DailyResults.Kapruka;
import com.dravenix.lklottery.Models.DailyResults.KotipathiShanida;
import com.dravenix.lklottery.Models.DailyResults.LagnaVasanawa;
import com.dravenix.lklottery.Models.DailyResults.MahajanaSampatha;
import com.dravenix.lklottery.Models.DailyResults.MegaPower;
import com.dravenix.lklottery.Models.DailyResults.Neeroga;
import com.dravenix.lklottery.Models.DailyResults.NiyathaJaya;
import com.dravenix.lklottery.Models.DailyResults.SampathaLW;
import com.dravenix.lklottery.Models.DailyResults.SanwardanaVasanawa2;
import com.dravenix.lklottery.Models.DailyResults.Sasiri;
import com.dravenix.lklottery.Models.DailyResults.Sevana;
import com.dravenix.lklottery.Models.DailyResults.ShanidaVasanawa;
import com.dravenix.lklottery.Models.DailyResults.SuperBall;
import com.dravenix.lklottery.Models.DailyResults.SupiriVasana2;
import com.dravenix.lklottery.Models.DailyResults.VasanaSampatha3;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class DailyResults {

    /**
     * This field is null if the response lacks daily_results, and every getter below then throws
     * NullPointerException, so callers must check getResults first.
     */
    @SerializedName("daily_results")
    private DummyResults results;

    public DummyResults getResults() {
        return results;
    }

    /**
     * Returns whatever Date Gson built from the date key; how the string becomes a Date depends on
     * how the Gson instance parsing the response is set up.
     */
    public Date getDateOfResults() {
        return results.getDateOfResults();
    }

    public Other getOtherData() {
        return results.getOtherData();
    }

    /**
     * Returns false both when the flag is false and when is_all_results_updated is missing,
     * because the underlying field is a primitive boolean.
     */
    public boolean getAllResultsUpdatedStatus() {
        return results.getAllResultsUpdated();
    }

    public ResultsPDF getResultsPDF() {
        return results.getResultsPDF();
    }

    /**
     * This and every draw getter below take two hops, results and then its getResults(). A missing
     * daily_results or a missing nested results object therefore throws NullPointerException
     * before the draw is looked up.
     */
    public AdaKotipathi getAdaKotipathi() {
        return results.getResults().getAdaKotipathi();
    }

    public DarudiriSampatha getDarudiriSampatha() {
        return results.getResults().getDarudiriSampatha();
    }

    public DhanaNidhanaya getDhanaNidhanaya() {
        return results.getResults().getDhanaNidhanaya();
    }

    public GoviSetha getGoviSetha() {
        return results.getResults().getGoviSetha();
    }

    public Handahana getHandahana() {
        return results.getResults().getHandahana();
    }

    /**
     * JathikaSampatha2 and JathikaSampatha3 are separate types with different extra fields. The
     * first adds numbers five and six plus a letter; the second adds a sign id plus numbers five
     * and six.
     */
    public JathikaSampatha2 getJathikaSampatha2() {
        return results.getResults().getJathikaSampatha2();
    }

    public JathikaSampatha3 getJathikaSampatha3() {
        return results.getResults().getJathikaSampatha3();
    }

    public Jayoda getJayoda() {
        return results.getResults().getJayoda();
    }

    public Kapruka getKapruka() {
        return results.getResults().getKapruka();
    }

    public KotipathiShanida getKotipathiShanida() {
        return results.getResults().getKotipathiShanida();
    }

    public LagnaVasanawa getLagnaVasanawa() {
        return results.getResults().getLagnaVasanawa();
    }

    public MahajanaSampatha getMahajanaSampatha() {
        return results.getResults().getMahajanaSampatha();
    }

    /**
     * Like the other draw getters, this returns the concrete subclass, so callers reach
     * draw-specific fields such as the super number without a cast.
     */
    public MegaPower getMegaPower() {
        return results.getResults().getMegaPower();
    }

    public Neeroga getNeeroga() {
        return results.getResults().getNeeroga();
    }

    public NiyathaJaya getNiyathaJaya() {
        return results.getResults().getNiyathaJaya();
    }

    public SampathaLW getSampathaLW() {
        return results.getResults().getSampathaLW();
    }

    /**
     * The returned object overrides getNumber4 to give "0", so reading number four through it
     * never reflects the num_4 value in the JSON.
     */
    public SanwardanaVasanawa2 getSanwardanaVasanawa2() {
        return results.getResults().getSanwardanaVasanawa2();
    }

    public Sasiri getSasiri() {
        return results.getResults().getSasiri();
    }

    public Sevana getSevana() {
        return results.getResults().getSevana();
    }

    public ShanidaVasanawa getShanidaVasanawa() {
        return results.getResults().getShanidaVasanawa();
    }

    public SuperBall getSuperBall() {
        return results.getResults().getSuperBall();
    }

    public SupiriVasana2 getSupiriVasana2() {
        return results.getResults().getSupiriVasana2();
    }

    public VasanaSampatha3 getVasanaSampatha3() {
        return results.getResults().getVasanaSampatha3();
    }
}
