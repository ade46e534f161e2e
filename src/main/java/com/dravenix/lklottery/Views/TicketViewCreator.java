/*
 * Holds one wrapper view per lottery found in a DailyResults snapshot, refreshes those wrappers
 * from later snapshots, and hands out their root views. The constructor gets a LayoutInflater from
 * the context and creates wrappers only for lotteries whose getter is non-null, but it binds no
 * data. setDataContext stores a new snapshot and calls updateAllViews, which passes each non-null
 * lottery to its wrapper's updateData. Because the set of wrappers is fixed at construction, later
 * snapshots and getter calls must stay within the lotteries the first snapshot contained.
 */
package com.dravenix.lklottery.Views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dravenix.lklottery.Models.DailyResults.BaseModels.DailyResults;
import com.dravenix.lklottery.Views.Lotteries.AdaKotipathiView;
import com.dravenix.lklottery.Views.Lotteries.DarudiriSampathaView;
import com.dravenix.lklottery.Views.Lotteries.DhanaNidhanayaView;
import com.dravenix.lklottery.Views.Lotteries.GoviSethaView;
import com.dravenix.lklottery.Views.Lotteries.HandahanaView;
import com.dravenix.lklottery.Views.Lotteries.JathikaSampatha2View;
import com.dravenix.lklottery.Views.Lotteries.JathikaSampatha3View;
import com.dravenix.lklottery.Views.Lotteries.JayodaView;
import com.dravenix.lklottery.Views.Lotteries.KaprukaView;
import com.dravenix.lklottery.Views.Lotteries.KotipathiShanidaView;
import com.dravenix.lklottery.Views.Lotteries.LagnaVasanawaView;
import com.dravenix.lklottery.Views.Lotteries.MahajanaSampathaView;
import com.dravenix.lklottery.Views.Lotteries.MegaPowerView;
import com.dravenix.lklottery.Views.Lotteries.NeerogaView;
import com.dravenix.lklottery.Views.Lotteries.NiyathaJayaView;
import com.dravenix.lklottery.Views.Lotteries.SampathaLWView;
import com.dravenix.lklottery.Views.Lotteries.SanwardanaVasanawa2View;
import com.dravenix.lklottery.Views.Lotteries.SasiriView;
import com.dravenix.lklottery.Views.Lotteries.SevanaView;
import com.dravenix.lklottery.Views.Lotteries.ShanidaVasanawaView;
import com.dravenix.lklottery.Views.Lotteries.SuperBallView;
import com.dravenix.lklottery.Views.Lotteries.SupiriVasana2View;
import com.dravenix.lklottery.Views.Lotteries.VasanaSampatha3View;

public class TicketViewCreator {

    /**
     * One wrapper per lottery type; each stays null unless the constructor's snapshot held that
     * lottery, and none is reassigned after construction.
     */
    private AdaKotipathiView mAdaKotipathiView;
    private DarudiriSampathaView mDarudiriSampathaView;
    private DhanaNidhanayaView mDhanaNidhanayaView;
    private GoviSethaView mGoviSethaView;
    private HandahanaView mHandahanaView;
    private JathikaSampatha2View mJathikaSampatha2View;
    private JathikaSampatha3View mJathikaSampatha3View;
    private JayodaView mJayodaView;
    private KaprukaView mKaprukaView;
    private KotipathiShanidaView mKotipathiShanidaView;
    private LagnaVasanawaView mLagnaVasanawaView;
    private MahajanaSampathaView mMahajanaSampathaView;
    private MegaPowerView mMegaPowerView;
    private NeerogaView mNeerogaView;
    private NiyathaJayaView mNiyathaJayaView;
    private SampathaLWView mSampathaLWView;
    private SanwardanaVasanawa2View mSanwardanaVasanawa2View;
    private SasiriView mSasiriView;
    private SevanaView mSevanaView;
    private ShanidaVasanawaView mShanidaVasanawaView;
    private SuperBallView mSuperBallView;
    private SupiriVasana2View mSupiriVasana2View;
    private VasanaSampatha3View mVasanaSampatha3View;

    /**
     * Context given to the constructor; the shared inflater is obtained from it there.
     */
    private Context mContext;
    /**
     * Current snapshot: the constructor's value decides which wrappers exist, and setDataContext
     * later replaces it with the value that updateAllViews reads.
     */
    private DailyResults mDailyResults;
    /**
     * Passed to every wrapper constructor, so all ticket views inflate against the same context.
     */
    private LayoutInflater mInflater;

    /**
     * The wrappers receive only the inflater here, so they show no result data until
     * setDataContext is called, even when it is given this same dailyResults object.
     */
    public TicketViewCreator(Context context, DailyResults dailyResults) {
        this.mContext = context;
        this.mDailyResults = dailyResults;

        // getSystemService returns Object, hence the cast to LayoutInflater.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Must run after mInflater is assigned, because each wrapper is constructed with it.
        createTicketViews();

    }

    /**
     * Creates a wrapper for each lottery whose DailyResults getter is non-null, so the null
     * pattern of the first snapshot becomes the fixed set of views. Example: if the results hold
     * only Jayoda and Sevana, only mJayodaView and mSevanaView are created and the other 21 fields
     * stay null.
     */
    private void createTicketViews() {
        if (mDailyResults.getAdaKotipathi() != null) {
            this.mAdaKotipathiView = new AdaKotipathiView(mInflater);
        }
        if (mDailyResults.getDarudiriSampatha() != null) {
            this.mDarudiriSampathaView = new DarudiriSampathaView(mInflater);
        }
        if (mDailyResults.getDhanaNidhanaya() != null) {
            this.mDhanaNidhanayaView = new DhanaNidhanayaView(mInflater);
        }
        if (mDailyResults.getGoviSetha() != null) {
            this.mGoviSethaView = new GoviSethaView(mInflater);
        }
        if (mDailyResults.getHandahana() != null) {
            this.mHandahanaView = new HandahanaView(mInflater);
        }
        if (mDailyResults.getJathikaSampatha2() != null) {
            this.mJathikaSampatha2View = new JathikaSampatha2View(mInflater);
        }
        if (mDailyResults.getJathikaSampatha3() != null) {
            this.mJathikaSampatha3View = new JathikaSampatha3View(mInflater);
        }
        if (mDailyResults.getJayoda() != null) {
            this.mJayodaView = new JayodaView(mInflater);
        }
        if (mDailyResults.getKapruka() != null) {
            this.mKaprukaView = new KaprukaView(mInflater);
        }
        if (mDailyResults.getKotipathiShanida() != null) {
            this.mKotipathiShanidaView = new KotipathiShanidaView(mInflater);
        }
        if (mDailyResults.getLagnaVasanawa() != null) {
            this.mLagnaVasanawaView = new LagnaVasanawaView(mInflater);
        }
        if (mDailyResults.getMahajanaSampatha() != null) {
            this.mMahajanaSampathaView = new MahajanaSampathaView(mInflater);
        }
        if (mDailyResults.getMegaPower() != null) {
            this.mMegaPowerView = new MegaPowerView(mInflater);
        }
        if (mDailyResults.getNeeroga() != null) {
            this.mNeerogaView = new NeerogaView(mInflater);
        }
        if (mDailyResults.getNiyathaJaya() != null) {
            this.mNiyathaJayaView = new NiyathaJayaView(mInflater);
        }

        if (mDailyResults.getSampathaLW() != null) {
            this.mSampathaLWView = new SampathaLWView(mInflater);
        }
        if (mDailyResults.getSanwardanaVasanawa2() != null) {
            this.mSanwardanaVasanawa2View = new SanwardanaVasanawa2View(mInflater);
        }
        if (mDailyResults.getSasiri() != null) {
            this.mSasiriView = new SasiriView(mInflater);
        }
        if (mDailyResults.getSevana() != null) {
            this.mSevanaView = new SevanaView(mInflater);
        }
        if (mDailyResults.getShanidaVasanawa() != null) {
            this.mShanidaVasanawaView = new ShanidaVasanawaView(mInflater);
        }
        if (mDailyResults.getSuperBall() != null) {
            this.mSuperBallView = new SuperBallView(mInflater);
        }
        if (mDailyResults.getSupiriVasana2() != null) {
            this.mSupiriVasana2View = new SupiriVasana2View(mInflater);
        }
        if (mDailyResults.getVasanaSampatha3() != null) {
            this.mVasanaSampatha3View = new VasanaSampatha3View(mInflater);
        }
    }

    /**
     * Replaces the snapshot before refreshing so that updateAllViews reads the new values. A
     * lottery present here but absent at construction reaches updateData on a null wrapper and
     * throws NullPointerException. A lottery missing from the new snapshot is skipped, and its
     * wrapper keeps the data it showed before.
     */
    public void setDataContext(DailyResults dailyResults) {
        this.mDailyResults = dailyResults;
        updateAllViews();
    }

    /**
     * Each getter dereferences its wrapper directly, so asking for a lottery that was absent from
     * the constructor's snapshot throws NullPointerException; check the matching DailyResults
     * getter first.
     */
    public View getAdaKotipathiView() {
        return this.mAdaKotipathiView.getView();
    }

    public View getDarudiriSampathaView() {
        return this.mDarudiriSampathaView.getView();
    }

    public View getDhanaNidhanayaView() {
        return this.mDhanaNidhanayaView.getView();
    }

    public View getGoviSethaView() {
        return this.mGoviSethaView.getView();
    }

    public View getHandahanaView() {
        return this.mHandahanaView.getView();
    }

    /**
     * JathikaSampatha2 and JathikaSampatha3 below are separate lotteries, each with its own
     * wrapper class, field and result getter.
     */
    public View getJathikaSampatha2View() {
        return this.mJathikaSampatha2View.getView();
    }

    public View getJathikaSampatha3View() {
        return this.mJathikaSampatha3View.getView();
    }

    public View getJayodaView() {
        return this.mJayodaView.getView();
    }

    public View getKaprukaView() {
        return this.mKaprukaView.getView();
    }

    public View getKotipathiShanidaView() {
        return this.mKotipathiShanidaView.getView();
    }

    public View getLagnaVasanawaView() {
        return this.mLagnaVasanawaView.getView();
    }

    public View getMahajanaSampathaView() {
        return this.mMahajanaSampathaView.getView();
    }

    public View getMegaPowerView() {
        return this.mMegaPowerView.getView();
    }

    public View getNeerogaView() {
        return this.mNeerogaView.getView();
    }

    public View getNiyathaJayaView() {
        return this.mNiyathaJayaView.getView();
    }

    public View getSampathaLWView() {
        return this.mSampathaLWView.getView();
    }

    public View getSanwardanaVasanawa2View() {
        return this.mSanwardanaVasanawa2View.getView();
    }

    public View getSasiriView() {
        return this.mSasiriView.getView();
    }

    public View getSevanaView() {
        return this.mSevanaView.getView();
    }

    public View getShanidaVasanawaView() {
        return this.mShanidaVasanawaView.getView();
    }

    public View getSuperBallView() {
        return this.mSuperBallView.getView();
    }

    public View getSupiriVasana2View() {
        return this.mSupiriVasana2View.getView();
    }

    /**
     * No getter calls updateData, so the returned view reflects the last setDataContext call, or
     * carries no result data if it was never called.
     */
    public View getVasanaSampatha3View() {
        return this.mVasanaSampatha3View.getView();
    }

    /**
     * For each of the 23 lotteries, reads the getter twice, once to test for null and once to pass
     * the value, and updates only wrappers whose lottery is present in the current snapshot.
     */
    private void updateAllViews() {
        if (mDailyResults.getAdaKotipathi() != null) {
            mAdaKotipathiView.updateData(mDailyResults.getAdaKotipathi());
        }
        if (mDailyResults.getDarudiriSampatha() != null) {
            mDarudiriSampathaView.updateData(mDailyResults.getDarudiriSampatha());
        }
        if (mDailyResults.getDhanaNidhanaya() != null) {
            mDhanaNidhanayaView.updateData(mDailyResults.getDhanaNidhanaya());
        }

        if (mDailyResults.getGoviSetha() != null) {
            mGoviSethaView.updateData(mDailyResults.getGoviSetha());
        }
        if (mDailyResults.getHandahana() != null) {
            mHandahanaView.updateData(mDailyResults.getHandahana());
        }
        if (mDailyResults.getJathikaSampatha2() != null) {
            mJathikaSampatha2View.updateData(mDailyResults.getJathikaSampatha2());
        }
        if (mDailyResults.getJathikaSampatha3() != null) {
            mJathikaSampatha3View.updateData(mDailyResults.getJathikaSampatha3());
        }
        if (mDailyResults.getJayoda() != null) {
            mJayodaView.updateData(mDailyResults.getJayoda());
        }

        if (mDailyResults.getKapruka() != null) {
            mKaprukaView.updateData(mDailyResults.getKapruka());
        }
        if (mDailyResults.getKotipathiShanida() != null) {
            mKotipathiShanidaView.updateData(mDailyResults.getKotipathiShanida());
        }
        if (mDailyResults.getLagnaVasanawa() != null) {
            mLagnaVasanawaView.updateData(mDailyResults.getLagnaVasanawa());
        }
        if (mDailyResults.getMahajanaSampatha() != null) {
            mMahajanaSampathaView.updateData(mDailyResults.getMahajanaSampatha());
        }
        if (mDailyResults.getMegaPower() != null) {
            mMegaPowerView.updateData(mDailyResults.getMegaPower());
        }

        if (mDailyResults.getNeeroga() != null) {
            mNeerogaView.updateData(mDailyResults.getNeeroga());
        }
        if (mDailyResults.getNiyathaJaya() != null) {
            mNiyathaJayaView.updateData(mDailyResults.getNiyathaJaya());
        }
        if (mDailyResults.getSampathaLW() != null) {
            mSampathaLWView.updateData(mDailyResults.getSampathaLW());
        }
        if (mDailyResults.getSanwardanaVasanawa2() != null) {
            mSanwardanaVasanawa2View.updateData(mDailyResults.getSanwardanaVasanawa2());
        }
        if (mDailyResults.getSasiri() != null) {
            mSasiriView.updateData(mDailyResults.getSasiri());
        }

        if (mDailyResults.getSevana() != null) {
            mSevanaView.updateData(mDailyResults.getSevana());
        }
        if (mDailyResults.getShanidaVasanawa() != null) {
            mShanidaVasanawaView.updateData(mDailyResults.getShanidaVasanawa());
        }
        if (mDailyResults.getSuperBall() != null) {
            mSuperBallView.updateData(mDailyResults.getSuperBall());
        }
        if (mDailyResults.getSupiriVasana2() != null) {
            mSupiriVasana2View.updateData(mDailyResults.getSupiriVasana2());
        }
        if (mDailyResults.getVasanaSampatha3() != null) {
            // The last branch, like every other, relies on its wrapper having been created at
            // construction whenever this lottery is non-null now.
            mVasanaSampatha3View.updateData(mDailyResults.getVasanaSampatha3());
        }
    }
}
