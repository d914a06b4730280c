/*
 * Builds and holds one DAO for each of nine entity types over a single database, with each DAO's
 * configuration copied from a shared map so this session gets its own identity scope. The
 * constructor clones each config, initialises its scope, creates the DAO and registers it under
 * its entity class. The base session's generic entity operations can then find the right DAO.
 * clear() empties those per-session caches, and the getters hand out the same DAO instances for
 * the whole life of the session.
 */
package com.dalromex.greendao.gen;

import com.dalromex.greendao.entity.Alarm;
import com.dalromex.greendao.entity.AlarmBase;
import com.dalromex.greendao.entity.PosAlarm;
import com.dalromex.greendao.entity.PosSta;
import com.dalromex.greendao.entity.Report;
import com.dalromex.greendao.entity.ReportData;
import com.dalromex.greendao.entity.ReportLocal;
import com.dalromex.greendao.entity.SleepRR;
import com.dalromex.greendao.entity.SleepReport;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the shared configs; each DAO below keeps a reference to its own copy,
     * and clear() empties the identity scope inside it.
     */
    private final DaoConfig alarmDaoConfig;
    private final DaoConfig alarmBaseDaoConfig;
    private final DaoConfig posAlarmDaoConfig;
    private final DaoConfig posStaDaoConfig;
    private final DaoConfig reportDaoConfig;
    private final DaoConfig reportDataDaoConfig;
    private final DaoConfig reportLocalDaoConfig;
    private final DaoConfig sleepReportDaoConfig;
    private final DaoConfig sleepRRDaoConfig;

    /**
     * Built once in the constructor and returned unchanged by the getters, so every caller in this
     * session shares one DAO per table.
     */
    private final AlarmDao alarmDao;
    private final AlarmBaseDao alarmBaseDao;
    private final PosAlarmDao posAlarmDao;
    private final PosStaDao posStaDao;
    private final ReportDao reportDao;
    private final ReportDataDao reportDataDao;
    private final ReportLocalDao reportLocalDao;
    private final SleepReportDao sleepReportDao;
    private final SleepRRDao sleepRRDao;

    /**
     * daoConfigMap must hold an entry for each of the nine DAO classes; a missing key returns null
     * and the clone() call throws NullPointerException. Cloning keeps the identity scope set up
     * here out of the shared map entries, so two sessions over the same map do not share cached
     * entities.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        alarmDaoConfig = daoConfigMap.get(AlarmDao.class).clone();
        alarmDaoConfig.initIdentityScope(type);

        alarmBaseDaoConfig = daoConfigMap.get(AlarmBaseDao.class).clone();
        alarmBaseDaoConfig.initIdentityScope(type);

        posAlarmDaoConfig = daoConfigMap.get(PosAlarmDao.class).clone();
        posAlarmDaoConfig.initIdentityScope(type);

        posStaDaoConfig = daoConfigMap.get(PosStaDao.class).clone();
        posStaDaoConfig.initIdentityScope(type);

        reportDaoConfig = daoConfigMap.get(ReportDao.class).clone();
        reportDaoConfig.initIdentityScope(type);

        reportDataDaoConfig = daoConfigMap.get(ReportDataDao.class).clone();
        reportDataDaoConfig.initIdentityScope(type);

        reportLocalDaoConfig = daoConfigMap.get(ReportLocalDao.class).clone();
        reportLocalDaoConfig.initIdentityScope(type);

        sleepReportDaoConfig = daoConfigMap.get(SleepReportDao.class).clone();
        sleepReportDaoConfig.initIdentityScope(type);

        sleepRRDaoConfig = daoConfigMap.get(SleepRRDao.class).clone();
        sleepRRDaoConfig.initIdentityScope(type);

        // Each DAO must be created after its config has its identity scope initialised, because
        // the DAO reads that config when constructed.
        alarmDao = new AlarmDao(alarmDaoConfig, this);
        alarmBaseDao = new AlarmBaseDao(alarmBaseDaoConfig, this);
        posAlarmDao = new PosAlarmDao(posAlarmDaoConfig, this);
        posStaDao = new PosStaDao(posStaDaoConfig, this);
        reportDao = new ReportDao(reportDaoConfig, this);
        reportDataDao = new ReportDataDao(reportDataDaoConfig, this);
        reportLocalDao = new ReportLocalDao(reportLocalDaoConfig, this);
        sleepReportDao = new SleepReportDao(sleepReportDaoConfig, this);
        sleepRRDao = new SleepRRDao(sleepRRDaoConfig, this);

        // Registering by entity class lets the inherited session methods that take only an entity
        // or a Class pick the matching DAO; an unregistered class would have no DAO to route to.
        registerDao(Alarm.class, alarmDao);
        registerDao(AlarmBase.class, alarmBaseDao);
        registerDao(PosAlarm.class, posAlarmDao);
        registerDao(PosSta.class, posStaDao);
        registerDao(Report.class, reportDao);
        registerDao(ReportData.class, reportDataDao);
        registerDao(ReportLocal.class, reportLocalDao);
        registerDao(SleepReport.class, sleepReportDao);
        registerDao(SleepRR.class, sleepRRDao);
    }
    
    /**
     * Empties the cached entities of every DAO, so later loads build fresh objects from the
     * database; objects already handed out are not changed.
     */
    public void clear() {
        alarmDaoConfig.clearIdentityScope();
        alarmBaseDaoConfig.clearIdentityScope();
        posAlarmDaoConfig.clearIdentityScope();
        posStaDaoConfig.clearIdentityScope();
        reportDaoConfig.clearIdentityScope();
        reportDataDaoConfig.clearIdentityScope();
        reportLocalDaoConfig.clearIdentityScope();
        sleepReportDaoConfig.clearIdentityScope();
        sleepRRDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the instance created in the constructor, not a new DAO.
     */
    public AlarmDao getAlarmDao() {
        return alarmDao;
    }

    public AlarmBaseDao getAlarmBaseDao() {
        return alarmBaseDao;
    }

    public PosAlarmDao getPosAlarmDao() {
        return posAlarmDao;
    }

    public PosStaDao getPosStaDao() {
        return posStaDao;
    }

    public ReportDao getReportDao() {
        return reportDao;
    }

    public ReportDataDao getReportDataDao() {
        return reportDataDao;
    }

    public ReportLocalDao getReportLocalDao() {
        return reportLocalDao;
    }

    public SleepReportDao getSleepReportDao() {
        return sleepReportDao;
    }

    public SleepRRDao getSleepRRDao() {
        return sleepRRDao;
    }

}
